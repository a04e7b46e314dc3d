package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebPageOpener {
    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
