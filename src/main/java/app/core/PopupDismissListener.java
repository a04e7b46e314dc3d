/*
 * Forwards a PopupWindow dismissal to its PopupController by calling dismiss().
 */
package app.core;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
	public final PopupController controller;

	public PopupDismissListener(PopupController controller) {
		this.controller = controller;
	}

	@Override
	public void onDismiss() {
		controller.dismiss();
	}
}
