/*
 * Stores each non-empty string it is handed in PrefsHelper.queryId; null or empty input leaves the
 * stored id unchanged.
 */
package app.core;

import android.text.TextUtils;

public class QueryIdHandler extends StringHandler {
    @Override
    public void handler(String str) {
        if (!TextUtils.isEmpty(str)) {
            PrefsHelper.queryId = str;
        }
    }

    public QueryIdHandler(IdRequest request) {
    }
}
