// Stand-in for the com.azcki guide banner view: not the real library; members written from this app's callers.
package com.azcki;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GuideBannerImageView extends ImageView {
    public GuideBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(String title, String summary) {
        setContentDescription(title);
    }
}
