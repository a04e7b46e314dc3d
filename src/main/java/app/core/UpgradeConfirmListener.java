package app.core;

import android.content.DialogInterface;

import com.lanvavik.theme.ui.ThemeDetailActivity;

// Upgrade dialog: 0 "upgrade" opens the launcher's store page, 1 "apply anyway" applies.
public class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    public final ThemeDetailActivity activity;
    public final ThemeManager.ThemeInfo info;

    public UpgradeConfirmListener(ThemeDetailActivity activity, ThemeManager.ThemeInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            activity.applyTheme(info);
        } else {
            Analytics.installLauncher(activity);
        }
    }
}
