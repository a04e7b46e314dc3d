package app.core;

import android.content.Context;

public class UpgradeDialog extends DialogWithListener {
    public UpgradeDialog(Context context, int iconId, String title, String message, int upgradeId, int confirmId) {
        super(context, iconId, title, message, upgradeId, confirmId);
    }
}
