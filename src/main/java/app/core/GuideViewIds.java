package app.core;

import com.lanvavik.theme.i_xyz_c4d82efd3c.R;

public final class GuideViewIds {
    public static final int app_update_guide_ok = R.id.app_update_guide_ok;
    public static final int nox_guide_dialog_content = R.id.nox_guide_dialog_content;
    public static final int nox_guide_banner = R.id.nox_guide_banner;
}
