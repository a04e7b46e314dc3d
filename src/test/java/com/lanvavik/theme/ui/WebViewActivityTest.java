package com.lanvavik.theme.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    static final String URL = "http://static.themes.example/theme/privacypolicy.html";

    WebViewActivity open(int source) {
        Intent intent = new Intent().putExtra("fromSource", source).putExtra("urlString", URL);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsPageWithTitleAndProgress() {
        WebViewActivity activity = open(1);
        assertEquals("Privacy Policy", activity.titleText.getText().toString());
        assertEquals("User Agreement", open(0).titleText.getText().toString());
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(URL, web.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(activity.webView, URL, null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client.onPageFinished(activity.webView, URL);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void backGoesBackInHistoryElseFinishes() {
        WebViewActivity activity = open(0);
        ShadowWebView web = shadowOf(activity.webView);
        web.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.backLayout.performClick();
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.backLayout.performClick();
        assertTrue(activity.isFinishing());
    }
}
