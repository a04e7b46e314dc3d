package com.lanvavik.theme.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.core.ResourceHelper;

public class ManageActivity extends Activity implements View.OnClickListener {
    public ResourceHelper resourceHelper;
    public LinearLayout backLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceHelper = ResourceHelper.create(getApplicationContext());
        setContentView(resourceHelper.resources.getIdentifier(
                "theme_manage", "layout", resourceHelper.packageName));
        backLayout = (LinearLayout) findViewById(resourceHelper.resources.getIdentifier(
                "ll_manage_back", "id", resourceHelper.packageName));
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(
                resourceHelper.resources.getIdentifier("window_translate_in", "anim", resourceHelper.packageName),
                resourceHelper.resources.getIdentifier("window_translate_out", "anim", resourceHelper.packageName));
    }
}
