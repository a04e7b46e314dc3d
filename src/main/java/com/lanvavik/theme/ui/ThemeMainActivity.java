/*
 * Forwards the launching intent, with its extras and data, to ThemeDetailActivity and then closes
 * itself, so this entry screen never stays on the back stack.
 */
package com.lanvavik.theme.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * 改变组件名的主界面
 */
public class ThemeMainActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        i.setComponent(new ComponentName(this, ThemeDetailActivity.class));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
