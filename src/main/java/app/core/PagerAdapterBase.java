package app.core;

import android.support.v4.view.ViewPager;

public abstract class PagerAdapterBase extends ViewPager.PagerAdapter {
}
