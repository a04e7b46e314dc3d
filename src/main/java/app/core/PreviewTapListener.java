package app.core;

public class PreviewTapListener {
    public final HostActivityBase<?> host;

    public PreviewTapListener(HostActivityBase<?> host) {
        this.host = host;
    }

    public void onOutsideTap() {
        host.activity.finish();
    }
}
