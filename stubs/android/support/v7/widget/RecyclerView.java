// Stand-in for the support library's RecyclerView: not the real library; members written from this app's callers.
// Lays out one view per adapter item in a scrolling list.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class LayoutManager {
        // arranges the item container
        public abstract void a(LinearLayout container);
    }

    // ItemDecoration
    public abstract static class h {
        // onDrawOver
        public void a(Canvas c, RecyclerView parent) {
        }
    }

    // OnItemTouchListener
    public interface m {
        boolean a(RecyclerView view, MotionEvent event);

        void a(boolean disallowIntercept);
    }

    // OnScrollListener
    public abstract static class n {
        public abstract void a(RecyclerView view, int dx, int dy);
    }

    public final LinearLayout content;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager manager) {
        manager.a(content);
    }

    public void setAdapter(Adapter a) {
        content.removeAllViews();
        for (int i = 0; i < a.getItemCount(); i++) {
            ViewHolder holder = a.onCreateViewHolder(content, 0);
            a.onBindViewHolder(holder, i);
            content.addView(holder.itemView);
        }
    }

    public void a(h d) {
    }

    public void b(h d) {
    }

    public void a(m l) {
    }

    public void b(m l) {
    }

    public void a(n l) {
    }

    public void b(n l) {
    }
}
