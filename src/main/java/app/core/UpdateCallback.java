package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class UpdateCallback implements ResultCallback<Integer> {
    public final CloudHandler updater;

    public UpdateCallback(CloudHandler updater) {
        this.updater = updater;
    }

    @Override
    public final void onError(Exception e) {
            Context context = CloudHandler.getContext(this.updater);
            Intent intent = new Intent("mzbamudXPgy");
            intent.putExtra("z_e_c", -2);
            intent.putExtra("h_c", 200);
            intent.putExtra("r", false);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            SyncTrigger trigger = SyncTrigger.MANUAL_CHECK_APP_UPDATE;
            Bundle bundle = BundleFactory.create("action_s", "FR");
            bundle.putString("source_s", trigger.immediate ? "1" : "0");
            bundle.putInt("count_l", -1);
            StatEvents.send(bundle,true);
    }

    @Override
    public final void onResult(ApiResult<Integer> result) {
            UpdateNotifier.showUpdate(CloudHandler.getContext(this.updater), result);
            SyncTrigger trigger = SyncTrigger.MANUAL_CHECK_APP_UPDATE;
            int num = 0;
            if (result.value != null) {
                num = result.value;
            }
            Bundle bundle = BundleFactory.create("action_s", "FR");
            bundle.putString("source_s", trigger.immediate ? "1" : "0");
            bundle.putInt("count_l", num);
            StatEvents.send(bundle,true);
    }
}
