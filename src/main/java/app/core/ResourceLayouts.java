package app.core;

import com.lanvavik.theme.i_xyz_c4d82efd3c.R;

public final class ResourceLayouts {
    public static final int notification_default_head_up = R.layout.notification_default_head_up;
}
