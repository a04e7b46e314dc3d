package app.core;

public class DismissDialogTask implements Runnable {
    public final DialogHost holder;

    public DismissDialogTask(DialogHost holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DraggableDialog dialog = this.holder.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
