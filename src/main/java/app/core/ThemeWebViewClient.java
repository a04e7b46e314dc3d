package app.core;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvavik.theme.ui.WebViewActivity;

public class ThemeWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public ThemeWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewActivity.getProgressBar(activity).setVisibility(View.GONE);
    }
}
