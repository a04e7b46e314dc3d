package app.core;

public class ScrollTask implements Runnable {
    public final DialogHost holder;

    public ScrollTask(DialogHost holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DraggableDialog callback = this.holder.dialog;
        if (callback != null) {
            callback.dismiss();
        }
    }
}
