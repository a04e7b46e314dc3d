package app.core;

import android.view.View;

public class GuideOkClickListener implements View.OnClickListener {
    public final UnknownSourcesGuideDialog dialog;

    public GuideOkClickListener(UnknownSourcesGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
