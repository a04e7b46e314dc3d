package app.core;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanvavik.theme.ui.ThemeDetailActivity;
import com.lanvavik.theme.ui.WebViewActivity;

// The "terms of service" words of the policy text open the user agreement.
public class TermsSpanListener extends ClickableSpan {
    public final ThemeDetailActivity activity;

    public TermsSpanListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent i = new Intent(activity, WebViewActivity.class);
        i.putExtra("fromSource", 0);
        i.putExtra("urlString", Analytics.getUrl(activity, 9));
        activity.startActivity(i);
    }
}
