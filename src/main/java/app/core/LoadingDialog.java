/*
 * Builds a full-screen, non-cancellable loading dialog whose theme and layout are looked up by
 * name through ResourceHelper, in the package that the helper reports.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class LoadingDialog extends Dialog {
    public ResourceHelper resourceHelper;

    public LoadingDialog(Context context) {
        super(context, dialogStyle(context));
        resourceHelper = ResourceHelper.from(context);
        setContentView(resourceHelper.resources.getIdentifier("loading_progress", "layout", resourceHelper.packageName));
        setCanceledOnTouchOutside(false);
        // Neither outside touches nor the back key dismiss it, so its owner must call dismiss.
        setCancelable(false);
        final Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    // Looks up the dialog theme before the superclass constructor runs
    private static int dialogStyle(Context context) {
        ResourceHelper helper = ResourceHelper.from(context);
        return helper.resources.getIdentifier("dialog", "style", helper.packageName);
    }
}
