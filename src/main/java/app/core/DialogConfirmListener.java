package app.core;

import android.view.View;

import com.lanvavik.theme.ui.SettingActivity;

public class DialogConfirmListener implements View.OnClickListener {
    public final SettingActivity activity;

    public DialogConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean consent = !Analytics.isPrivacyConsent(activity);
        Analytics.setPrivacyConsent(activity, consent);
        ResourceHelper res = SettingActivity.getResourceHelper(activity);
        SettingActivity.getUserSwitch(activity).setBackgroundResource(res.resources.getIdentifier(
                consent ? "user_open" : "user_close", "drawable", res.packageName));
        SettingActivity.getPopupWindow(activity).dismiss();
    }
}
