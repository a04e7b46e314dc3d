package app.core;

import android.widget.PopupWindow;

import com.lanvavik.theme.ui.SettingActivity;

public class DialogDismissListener implements PopupWindow.OnDismissListener {
    public final SettingActivity activity;

    public DialogDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        SettingActivity.applyWindowAlpha(activity, 1.0f);
    }
}
