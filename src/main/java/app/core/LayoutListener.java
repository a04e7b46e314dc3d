package app.core;

import android.view.ViewTreeObserver;

import com.lanvavik.theme.ui.ThemeDetailActivity;

// Once the pager is laid out, starts turning the previews.
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ThemeDetailActivity activity;

    public LayoutListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.mTouchEnabled) {
            activity.mHandler.sendEmptyMessageDelayed(1, 3000L);
        }
    }
}
