package app.core;

import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RemoteViews;

public class DraggableDialog extends Dialog {
    public interface StateDraggingListener {
        void onDragging(boolean dragging);
    }

    public final View view;
    public StateDraggingListener draggingListener;
    public float downX;

    public DraggableDialog(Context context, RemoteViews layout, Notification anchor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = layout.apply(context, null);
        view.setOnClickListener(new ContentClickListener(this, anchor));
        setContentView(view);
        Window window = getWindow();
        window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    // Sends the notification's content intent, then dismisses the dialog.
    static final class ContentClickListener implements View.OnClickListener {
        public final DraggableDialog dialog;
        public final Notification anchor;

        public ContentClickListener(DraggableDialog dialog, Notification anchor) {
            this.dialog = dialog;
            this.anchor = anchor;
        }

        @Override
        public void onClick(View v) {
            try {
                if (anchor.contentIntent != null) {
                    anchor.contentIntent.send();
                }
            } catch (PendingIntent.CanceledException ignored) {
            }
            dialog.dismiss();
        }
    }

    public void setStateDraggingListener(StateDraggingListener listener) {
        draggingListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float dx = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                draggingListener.onDragging(true);
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dx) > view.getWidth() / 3f) {
                    dismiss();
                    return true;
                }
                view.setTranslationX(0);
                draggingListener.onDragging(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
