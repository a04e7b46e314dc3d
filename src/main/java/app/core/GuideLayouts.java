package app.core;

import com.lanvavik.theme.i_xyz_c4d82efd3c.R;

public final class GuideLayouts {
    public static final int nox_unknown_source_guide = R.layout.nox_unknown_source_guide;
}
