package app.core;

import com.lanvavik.theme.i_xyz_c4d82efd3c.R;

public final class GuideStrings {
    public static final int app_update_guide_switch_title = R.string.app_update_guide_switch_title;
    public static final int app_update_guide_switch_summary = R.string.app_update_guide_switch_summary;
    public static final int nox_guide_text_content = R.string.nox_guide_text_content;
}
