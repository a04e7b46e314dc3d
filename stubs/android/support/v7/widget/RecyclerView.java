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
        public abstract void arrangeContainer(LinearLayout container);
    }

    public abstract static class ItemDecoration {
        public void onDrawOver(Canvas c, RecyclerView parent) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class OnScrollListener {
        public abstract void onScrolled(RecyclerView view, int dx, int dy);
    }

    public final LinearLayout content;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager manager) {
        manager.arrangeContainer(content);
    }

    public void setAdapter(Adapter a) {
        content.removeAllViews();
        for (int i = 0; i < a.getItemCount(); i++) {
            ViewHolder holder = a.onCreateViewHolder(content, 0);
            a.onBindViewHolder(holder, i);
            content.addView(holder.itemView);
        }
    }

    public void addItemDecoration(ItemDecoration d) {
    }

    public void removeItemDecoration(ItemDecoration d) {
    }

    public void addOnItemTouchListener(OnItemTouchListener l) {
    }

    public void removeOnItemTouchListener(OnItemTouchListener l) {
    }

    public void addOnScrollListener(OnScrollListener l) {
    }

    public void removeOnScrollListener(OnScrollListener l) {
    }
}
