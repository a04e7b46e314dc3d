package app.core;

import android.view.View;

public interface WindowInsetsHandler extends WindowInsetsCallback {
    InsetsCompat onApply(View view, InsetsCompat insets);
}
