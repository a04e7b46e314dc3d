package app.core;

import android.support.v4.view.ViewPager;

import com.lanvavik.theme.ui.ThemeDetailActivity;

// Marks the dot of the page shown.
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final ThemeDetailActivity activity;

    public PageChangeListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
        ResourceHelper res = activity.mResHelper;
        int marked = res.resources.getIdentifier("shape_viewpager_point_forced", "drawable", res.packageName);
        int plain = res.resources.getIdentifier("shape_viewpager_point_unforced", "drawable", res.packageName);
        for (int i = 0; i < activity.mPointViews.length; i++) {
            activity.mPointViews[i].setBackgroundResource(i == position ? marked : plain);
        }
    }
}
