package app.core;

import com.lanvavik.theme.i_xyz_c4d82efd3c.R;

public final class ResourceIds2 {
    public static final int img_icon_hide = R.id.img_icon_hide;
    public static final int tv_title_normal = R.id.tv_title_normal;
    public static final int tv_content_normal = R.id.tv_content_normal;
}
