package app.core;

import android.content.Context;
import android.content.Intent;

// Tells the app the update check's answer (the same broadcast UpdateCallback sends on failure).
public final class UpdateNotifier {
    public static void showUpdate(Context context, ApiResult<Integer> result) {
        Intent intent = new Intent("mzbamudXPgy");
        intent.putExtra("z_e_c", result.code);
        intent.putExtra("h_c", result.status);
        intent.putExtra("r", result.code == 0);
        intent.putExtra("count", result.value != null ? result.value : 0);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
