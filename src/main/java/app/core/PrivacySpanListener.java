package app.core;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanvavik.theme.ui.ThemeDetailActivity;
import com.lanvavik.theme.ui.WebViewActivity;

// The "privacy notice" words of the policy text open the privacy policy.
public class PrivacySpanListener extends ClickableSpan {
    public final ThemeDetailActivity activity;

    public PrivacySpanListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent i = new Intent(activity, WebViewActivity.class);
        i.putExtra("fromSource", 1);
        i.putExtra("urlString", Analytics.getUrl(activity, 7));
        activity.startActivity(i);
    }
}
