package app.core;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lanvavik.theme.ui.ThemeDetailActivity;

// A back press while the back dialog shows leaves the screen.
public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final ThemeDetailActivity activity;

    public BackKeyListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.finish();
        }
        return true;
    }
}
