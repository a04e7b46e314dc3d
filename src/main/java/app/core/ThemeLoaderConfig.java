package app.core;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeLoaderConfig {
    public int mode;
    public String packageName;
    public Uri uri;
    public int status;

    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("mode", mode);
        json.put("packageName", packageName);
        json.put("uri", uri == null ? null : uri.toString());
        json.put("status", status);
        return json.toString();
    }

    public static ThemeLoaderConfig parse(String value) {
        try {
            JSONObject json = new JSONObject(value);
            ThemeLoaderConfig config = new ThemeLoaderConfig();
            config.mode = json.optInt("mode");
            config.packageName = json.optString("packageName", null);
            String uri = json.optString("uri", null);
            config.uri = uri == null ? null : Uri.parse(uri);
            config.status = json.optInt("status");
            return config;
        } catch (Exception e) {
            return null;
        }
    }
}
