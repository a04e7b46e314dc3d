package app.core;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanvavik.theme.ui.ThemeDetailActivity;
import com.lanvavik.theme.ui.WebViewActivity;

// The "terms of service" words of the policy text open the user agreement (source 0, url 9).
public class TermsSpanListener extends ClickableSpan {
    public final ThemeDetailActivity activity;
    public final int source;
    public final int urlType;

    public TermsSpanListener(ThemeDetailActivity activity) {
        this(activity, 0, 9);
    }

    public TermsSpanListener(ThemeDetailActivity activity, int source, int urlType) {
        this.activity = activity;
        this.source = source;
        this.urlType = urlType;
    }

    @Override
    public void onClick(View widget) {
        Intent i = new Intent(activity, WebViewActivity.class);
        i.putExtra("fromSource", source);
        i.putExtra("urlString", Analytics.getUrl(activity, urlType));
        activity.startActivity(i);
    }
}
