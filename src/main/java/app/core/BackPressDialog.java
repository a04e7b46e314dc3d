package app.core;

import android.content.Context;

public class BackPressDialog extends DialogWithListener {
    public BackPressDialog(Context context, int iconId, String title, String message, int laterId, int tryNowId) {
        super(context, iconId, title, message, laterId, tryNowId);
    }
}
