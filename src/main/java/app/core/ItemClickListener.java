package app.core;

import android.view.View;

import com.lanvavik.theme.ui.ThemeDetailActivity;

// Tapping a preview shows it, or the next one when it is already shown.
public class ItemClickListener implements View.OnClickListener {
    public final PagerAdapterBase adapter;
    public final int position;

    public ItemClickListener(PagerAdapterBase adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ThemeDetailActivity activity = (ThemeDetailActivity) v.getContext();
        int current = activity.mViewPager.getCurrentItem();
        activity.mViewPager.setCurrentItem(current == position ? (position + 1) % adapter.getCount() : position);
    }
}
