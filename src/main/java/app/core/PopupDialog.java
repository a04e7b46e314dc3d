package app.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class PopupDialog extends Dialog {
    public Animator animator;

    public PopupDialog(Context context) {
        super(context);
    }

    public static void setAnimator(PopupDialog dialog, Animator animator) {
        dialog.animator = animator;
    }

    public static void finish(PopupDialog dialog) {
        dialog.dismissNow();
    }

    @Override
    public void dismiss() {
        if (animator != null) {
            return;
        }
        View content = getWindow() == null ? null : getWindow().getDecorView();
        if (content == null || !isShowing()) {
            dismissNow();
            return;
        }
        animator = ObjectAnimator.ofFloat(content, View.ALPHA, 0f).setDuration(200);
        animator.addListener(new AnimatorEndListener(this));
        animator.start();
    }

    private void dismissNow() {
        super.dismiss();
    }
}
