package app.core;

import com.lanvavik.theme.ui.ThemeDetailActivity;

// The "privacy notice" words of the policy text open the privacy policy (source 1, url 7).
public class PrivacySpanListener extends TermsSpanListener {
    public PrivacySpanListener(ThemeDetailActivity activity) {
        super(activity, 1, 7);
    }
}
