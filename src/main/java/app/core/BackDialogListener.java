package app.core;

import android.content.DialogInterface;

import com.lanvavik.theme.ui.ThemeDetailActivity;

// Back dialog: 0 "later" leaves, 1 "try now" opens the launcher's store page.
public class BackDialogListener implements DialogInterface.OnClickListener {
    public final ThemeDetailActivity activity;

    public BackDialogListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            Analytics.installLauncher(activity);
        } else {
            activity.finish();
        }
    }
}
