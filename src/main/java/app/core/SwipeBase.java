package app.core;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class SwipeBase implements ViewPager.PageTransformer {
    public abstract void applyOffset(View view, float offset);

    @Override
    public void transformPage(View page, float position) {
        applyOffset(page, position);
    }
}
