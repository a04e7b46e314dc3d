// Stand-in for the com.azcki guide banner view: not the real library; members written from this app's callers.
package com.azcki;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GuideBannerImageView extends ImageView {
    public String title;
    public String summary;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void bind(String title, String summary) {
        this.title = title;
        this.summary = summary;
        setContentDescription(title);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        if (title != null) {
            canvas.drawText(title, getPaddingLeft(), y, paint);
        }
        if (summary != null) {
            canvas.drawText(summary, getPaddingLeft(), y + paint.getTextSize() * 1.5f, paint);
        }
    }
}
