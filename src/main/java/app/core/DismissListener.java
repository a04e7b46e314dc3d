package app.core;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final DialogHost host;

    public DismissListener(DialogHost host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.handler.removeCallbacks(host.dismissRunnable);
        host.dialog = null;
    }
}
