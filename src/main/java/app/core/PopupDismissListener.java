package app.core;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
	public final PopupController popupWindow;

	public PopupDismissListener(PopupController popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onDismiss() {
		popupWindow.dismiss();
	}
}
