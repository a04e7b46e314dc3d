/*
 * Declares setters for a tint as a single color, a ColorStateList or a PorterDuff blend mode.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface Tintable {
    void setTint(int tint);

    void setTintList(ColorStateList colorStateList);

    void setTintMode(PorterDuff.Mode mode);
}
