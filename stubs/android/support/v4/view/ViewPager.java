// Stand-in for the support library's ViewPager: not the real library; members written from this app's callers.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ViewPager extends ViewGroup {

    public abstract static class PagerAdapter {
        public abstract int getCount();

        public abstract Object instantiateItem(ViewGroup container, int position);

        public abstract void destroyItem(ViewGroup container, int position, Object object);

        public abstract boolean isViewFromObject(View view, Object object);

        public float getPageWidth(int position) {
            return 1f;
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public PagerAdapter adapter;
    public final TreeMap<Integer, Object> items = new TreeMap<>();
    public int current;
    public int offscreenLimit = 1;
    public OnPageChangeListener listener;
    public PageTransformer transformer;
    public float downX;
    public int downScroll;
    public boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter a) {
        if (adapter != null) {
            for (Map.Entry<Integer, Object> e : items.entrySet()) {
                adapter.destroyItem(this, e.getKey(), e.getValue());
            }
        }
        items.clear();
        adapter = a;
        current = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener l) {
        listener = l;
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer t) {
        transformer = t;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        scrollTo(pageLeft(item), 0);
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (Iterator<Map.Entry<Integer, Object>> it = items.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Object> e = it.next();
            if (Math.abs(e.getKey() - current) > offscreenLimit || e.getKey() >= count) {
                adapter.destroyItem(this, e.getKey(), e.getValue());
                it.remove();
            }
        }
        for (int p = Math.max(0, current - offscreenLimit); p < count && p <= current + offscreenLimit; p++) {
            if (!items.containsKey(p)) {
                items.put(p, adapter.instantiateItem(this, p));
            }
        }
        requestLayout();
    }

    int pageLeft(int position) {
        float left = 0;
        for (int p = 0; p < position; p++) {
            left += adapter.getPageWidth(p) * pageSpace();
        }
        return (int) left;
    }

    int pageSpace() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    Integer positionOf(View child) {
        for (Map.Entry<Integer, Object> e : items.entrySet()) {
            if (adapter.isViewFromObject(child, e.getValue())) {
                return e.getKey();
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Integer p = positionOf(child);
            int cw = (int) (w * (p == null ? 1f : adapter.getPageWidth(p)));
            child.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Integer p = positionOf(child);
            if (p != null) {
                int left = getPaddingLeft() + pageLeft(p);
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
        if (!dragging) {
            scrollTo(pageLeft(current), 0);
        }
        transformPages();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        transformPages();
    }

    void transformPages() {
        if (transformer == null || pageSpace() <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            transformer.transformPage(child,
                    (child.getLeft() - getPaddingLeft() - getScrollX()) / (float) pageSpace());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downScroll = getScrollX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollTo(downScroll + (int) (downX - ev.getX()), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float dx = ev.getX() - downX;
                int target = current;
                if (Math.abs(dx) > pageSpace() / 4f) {
                    target = dx < 0 ? current + 1 : current - 1;
                }
                setCurrentItem(target);
                return true;
        }
        return false;
    }
}
