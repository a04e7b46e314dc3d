package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.net.InetAddress;
import java.util.List;

// The metrics of one RequestExecutor's request, filled in as it runs.
public class RequestMetrics extends NetworkMetrics {
    public final Context context;
    public long readTime;
    public long queueStart;
    public long callStart = -1;
    public long requestStartTime;
    public String userAgent;
    public String step;
    public int dnsConfig;
    public List<InetAddress> addresses;

    public RequestMetrics(Context context) {
        this.context = context;
    }

    public void setTag(String tag) {
        category = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAddresses(List<InetAddress> addresses) {
        this.addresses = addresses;
    }

    public void step(String step) {
        this.step = step;
    }

    public void reset() {
        requestHeadersSize = 0;
        requestBytes = responseBytes = 0;
        logId = resultCode = step = null;
        queueTime = connectTime = parseTime = assembleTime = callTime = dnsTime = readTime = requestStartTime = 0;
        costTime = callStart = -1;
        error = null;
        queueStart = SystemClock.elapsedRealtime();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        networkType = info != null ? info.getType() : -1;
    }

    public void onResponse(HttpResponse response) {
        long now = System.currentTimeMillis();
        if (requestStartTime > 0) costTime = response.receivedAt - requestStartTime;
        readTime = now - response.receivedAt;
        logId = response.header("log-id");
    }
}
