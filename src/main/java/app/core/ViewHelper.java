package app.core;

import android.view.View;

public class ViewHelper {
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
