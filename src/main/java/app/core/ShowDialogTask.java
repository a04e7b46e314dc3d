/*
 * Replaces the host's dialog with a new draggable one, attaches dismiss and drag listeners, shows
 * it and restarts the host's auto-dismiss timer.
 */
package app.core;

public class ShowDialogTask implements Runnable {
	public final DialogHost host;

	public void run() {
		DialogHost h=host;
		if(h.dialog!=null){
			// Detached first so that dismissing the old dialog does not run its dismiss listener.
			h.dialog.setOnDismissListener(null);
			h.dialog.dismiss();
			h.dialog = null;
		}
		h.dialog = new DraggableDialog(h.context,h.layout,h.anchor);
		//设置DismissListener
		h.dialog.setOnDismissListener(new DismissListener(h));
        h.dialog.setStateDraggingListener(new DraggingListener(h));
		h.dialog.show();
		//5秒后自动销毁
		h.handler.removeCallbacks(h.dismissRunnable);
		h.handler.postDelayed(h.dismissRunnable, 5000L);
	}

	public ShowDialogTask(DialogHost dh) {
		host = dh;
	}
}
