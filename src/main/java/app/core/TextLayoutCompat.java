/*
 * Static helpers: createLayout builds an end-ellipsized StaticLayout, and canInstallUnknownApps
 * reports whether installs from unknown sources are allowed, given the app's target SDK and the
 * device's Android version.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

public class TextLayoutCompat {
  public static final CharSequence EMPTY = "";
  /**
   * Cached after the first successful lookup and shared by all calls; constructorUnavailable stops
   * further attempts after any failure.
   */
  public static Constructor<StaticLayout> layoutConstructor;
  public static boolean constructorUnavailable = false;

  public static Layout createLayout(CharSequence charsequence, TextPaint paint, int width) {
    CharSequence text;
    if (charsequence == null) {
      text = EMPTY;
    } else {
      text = charsequence;
    }

    int length = text.length();
    Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    TextUtils.TruncateAt truncateat = TextUtils.TruncateAt.END;
    if (!constructorUnavailable) {
      try {
        if (layoutConstructor == null) {
          // The constructor with a max line count is hidden, so it is looked up reflectively
          layoutConstructor = StaticLayout.class.getConstructor(CharSequence.class, int.class, int.class,
              TextPaint.class, int.class, Layout.Alignment.class, TextDirectionHeuristic.class, float.class,
              float.class, boolean.class, TextUtils.TruncateAt.class, int.class, int.class);
          layoutConstructor.setAccessible(true);
        }
        // Limits the text to 2 lines, with the ellipsis width equal to width; the fallback
        // constructor below sets no line limit.
        return layoutConstructor.newInstance(text, 0, length, paint, width, alignment,
            TextDirectionHeuristics.FIRSTSTRONG_LTR, 1.0F, 0.0F, false, truncateat, width, 2);
      } catch (Exception except) {
        constructorUnavailable = true;
      }
    }
    return new StaticLayout(text, 0, length, paint, width, alignment, 1.0F, 0.0F, false, truncateat, width);
  }

  public static boolean canInstallUnknownApps(Context context) {
    int targetSdk = context.getApplicationInfo().targetSdkVersion;
    // Apps targeting below O get true without any check.
    if (targetSdk < Build.VERSION_CODES.O) {
      return true;
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        return context.getPackageManager().canRequestPackageInstalls();
      } else {
        // A target of O or above on an older device falls back to the global secure setting: only
        // the value 1 allows, and a missing setting gives false.
        boolean allowed = false;
        String settingName = "install_non_market_apps";

        try {
          int setting = Settings.Secure.getInt(context.getContentResolver(), settingName);
          if (setting == 1) {
            allowed = true;
          }
        } catch (Settings.SettingNotFoundException e) {
          return allowed;
        }

        return allowed;
      }
    }
  }
}
