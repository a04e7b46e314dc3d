package app.core;

import android.view.View;

import com.lanvavik.theme.ui.ThemeDetailActivity;

import java.util.List;

// A launcher picked in the "more" list: close the list and apply the theme to it.
public class UpgradeListener implements View.OnClickListener {
    public final ThemeDetailActivity activity;
    public final List<ThemeManager.ThemeInfo> themes;

    public UpgradeListener(ThemeDetailActivity activity, List<ThemeManager.ThemeInfo> themes) {
        this.activity = activity;
        this.themes = themes;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.dismissDialog(activity.mMoreDialog);
        activity.applyLauncherTheme(themes.get((Integer) v.getTag()));
    }
}
