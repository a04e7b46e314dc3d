package app.core;

import android.text.TextUtils;

public class StringHandler2 extends StringHandler {
    @Override
    public void handler(String str) {
        if (!TextUtils.isEmpty(str)) {
            PrefsHelper.queryId = str;
        }
    }

    public StringHandler2(IdRequest request) {
    }
}
