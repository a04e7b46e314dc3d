package app.core;

import android.view.View;

import com.lanvavik.theme.ui.SettingActivity;

public class DialogCancelListener implements View.OnClickListener {
    public final SettingActivity activity;

    public DialogCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.getPopupWindow(activity).dismiss();
    }
}
