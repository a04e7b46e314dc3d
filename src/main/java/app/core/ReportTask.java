package app.core;

import android.os.Bundle;

// Sends one ReportEntry report through the container's channel.
public final class ReportTask implements Runnable {
    public final ReportEntry entry;
    public final int type;
    public final Bundle bundle;
    public final int identifier;
    public final long time;

    public ReportTask(ReportEntry entry, int type, Bundle bundle, int identifier, long time) {
        this.entry = entry;
        this.type = type;
        this.bundle = bundle;
        this.identifier = identifier;
        this.time = time;
    }

    @Override
    public void run() {
        Bundle params = bundle != null ? bundle : new Bundle();
        params.putString("tag_s", entry.tag);
        params.putInt("identifier_l", identifier);
        params.putLong("time_l", time);
        AppContainer.Holder.INSTANCE.channel.send(type, params);
    }
}
