package app.core;

import com.lanvavik.theme.i_xyz_c4d82efd3c.R;

public final class ThemeAttrs {
    public static final int[] STYLEABLE = R.styleable.ApusTheme;
}
