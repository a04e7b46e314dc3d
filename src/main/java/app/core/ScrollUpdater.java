package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollUpdater extends RecyclerView.OnScrollListener {
    public final ScrollbarDecoration owner;

    public ScrollUpdater(ScrollbarDecoration owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        View content = view.getChildAt(0);
        int width = view.getWidth();
        int height = view.getHeight();
        owner.horizontalRange = width;
        owner.verticalRange = height;
        owner.verticalVisible = content.getHeight() > height;
        owner.horizontalVisible = content.getWidth() > width;
        if (!owner.verticalVisible && !owner.horizontalVisible) {
            if (owner.scrollState != 0) {
                owner.setState(0);
            }
            return;
        }
        if (owner.verticalVisible) {
            owner.thumbCenterY = (int) (height * (view.getScrollY() + height / 2f) / content.getHeight());
            owner.thumbHeight = Math.min(height, height * height / content.getHeight());
        }
        if (owner.horizontalVisible) {
            owner.thumbCenterX = (int) (width * (view.getScrollX() + width / 2f) / content.getWidth());
            owner.thumbWidth = Math.min(width, width * width / content.getWidth());
        }
        if (owner.scrollState == 0 || owner.scrollState == 1) {
            owner.setState(1);
        }
    }
}
