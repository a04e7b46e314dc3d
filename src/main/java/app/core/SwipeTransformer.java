/*
 * Moves a view by a swipe offset through a SwipeHelperImpl created with argument 1.
 */
package app.core;

import android.view.View;

public class SwipeTransformer extends SwipeBase {
   public SwipeHelper helper = null;

   public SwipeTransformer() {
      this.helper = new SwipeHelperImpl(1);
   }

   public void applyOffset(View view, float offset) {
      int width = view.getMeasuredWidth();
      int height = view.getMeasuredHeight();
      // An offset beyond ±1 resets the view. Otherwise the view moves by the negated offset, so
      // 0.3 moves it by -0.3.
      if (offset != 0.0F && Math.abs(offset) > 1.0F) {
         this.helper.resetView(view);
      } else {
         this.helper.move(view, -offset, width, height);
      }

   }
}
