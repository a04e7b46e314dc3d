/*
 * When an animation ends, clears the dialog's stored animator and then finishes the dialog, so the
 * finish step sees no running animator.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorEndListener extends AnimatorListenerAdapter {
   public final PopupDialog controller;

   public AnimatorEndListener(PopupDialog dialog) {
      this.controller = dialog;
   }

   public void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      PopupDialog.setAnimator(this.controller, null);
      PopupDialog.finish(this.controller);
   }
}
