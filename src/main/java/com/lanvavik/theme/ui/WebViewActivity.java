/*
 * Shows a web page whose address comes from the "urlString" intent extra, under a title chosen by
 * the "fromSource" extra. Every layout, view, string and animation is looked up by name at run
 * time through the resources and package name held by ResourceHelper, so setupViews must run only
 * after that helper exists. Back navigation, from the hardware key or the on-screen back area,
 * first steps back through the page history and otherwise closes the activity with custom
 * transition animations.
 */
package com.lanvavik.theme.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.ResourceHelper;
import app.core.ThemeWebViewClient;

public class WebViewActivity extends Activity implements View.OnClickListener {
    public ResourceHelper resourceHelper;
    public TextView titleText;
    public ProgressBar progressBar;
    public LinearLayout backLayout;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before setupViews, since every lookup there reads this helper's
        // resources and package name.
        resourceHelper = ResourceHelper.create(getApplicationContext());
        setupViews();
    }

    public void setupViews() {
        // getIdentifier resolves a resource by name, type and package and returns 0 when none
        // matches; the layout must be set before any findViewById below.
        int identifier = resourceHelper.resources.getIdentifier(
                "theme_web_view", "layout", resourceHelper.packageName);
        setContentView(identifier);

        identifier = resourceHelper.resources.getIdentifier(
                "ll_webview_back", "id", resourceHelper.packageName);
        backLayout = (LinearLayout) findViewById(identifier);

        identifier = resourceHelper.resources.getIdentifier(
                "tv_webview_text", "id", resourceHelper.packageName);
        titleText = (TextView) findViewById(identifier);

        identifier = resourceHelper.resources.getIdentifier(
                "pb_loading", "id", resourceHelper.packageName);
        progressBar = (ProgressBar) findViewById(identifier);

        identifier = resourceHelper.resources.getIdentifier(
                "wv_content", "id", resourceHelper.packageName);
        webView = (WebView) findViewById(identifier);

        // The activity itself is the listener; onClick recognizes this view by resolving the same
        // id name again.
        backLayout.setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);

        // A missing extra defaults to 0, so a launch without "fromSource" shows the user agreement
        // title, while any nonzero value, such as 1, shows the privacy policy title.
        int fromSource = getIntent().getIntExtra("fromSource", 0);
        if (fromSource == 0){
            identifier = resourceHelper.resources.getIdentifier(
                    "user_Agreement", "string", resourceHelper.packageName);
            // With an int argument setText treats the value as a string resource id, not as text.
            titleText.setText(identifier);
        } else {
            identifier = resourceHelper.resources.getIdentifier(
                    "privacy_policy", "string", resourceHelper.packageName);
            titleText.setText(identifier);
        }

        webView.loadUrl(getIntent().getStringExtra("urlString"));
        webView.setWebViewClient(new ThemeWebViewClient(this));
    }

    @Override
    public void finish() {
        // The transition is overridden right after super.finish so it applies to this closing,
        // including when back navigation ends the activity.
        super.finish();
        int identifier = resourceHelper.resources.getIdentifier("window_translate_in",
                "anim", resourceHelper.packageName);
        int outAnim = resourceHelper.resources.getIdentifier("window_translate_out",
                "anim", resourceHelper.packageName);
        overridePendingTransition(identifier, outAnim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the page has history; otherwise default handling
        // takes over.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = resourceHelper.resources.getIdentifier(
                "ll_webview_back", "id", resourceHelper.packageName);
         if(v.getId() == id){
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Static accessors give code outside the activity the progress bar and resource helper of a
     * given instance.
     */
    public static ProgressBar getProgressBar(WebViewActivity activity) {
        return activity.progressBar;
    }

    public static ResourceHelper getResourceHelper(WebViewActivity activity) {
        return activity.resourceHelper;
    }
}
