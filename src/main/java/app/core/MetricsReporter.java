/*
 * Turns one NetworkMetrics record into a Bundle of fields and sends it through the event channel
 * from EventErrorLogger. Records are sent only for one fixed category or when the sampling check
 * passes. Any timing above a fixed limit is tagged in the error fields.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 网络打点
 */
public final class MetricsReporter implements NetworkMetricsListener {

    @Override
    public void report(NetworkMetrics metrics) {
        String category = metrics.category;
        String url = metrics.url;
        // Negative header sizes or byte counts count as zero, so headers of -1 and a body of 200
        // give 200.
        long requestSize = Math.max(0, metrics.requestHeadersSize) + Math.max(0L, metrics.requestBytes);
        long responseSize = metrics.responseBytes;
        String logId = metrics.logId;
        String resultCode = metrics.resultCode;
        long rwt = metrics.queueTime;
        long ct = metrics.connectTime;
        long rt = metrics.costTime;
        long pt = metrics.parseTime;
        long at = metrics.assembleTime;
        long tt = metrics.callTime;
        int requestNetworkType = metrics.networkType;
        long dnsTime = metrics.dnsTime;
        // Concatenating with "" turns a null error into the text "null" rather than leaving the
        // field null.
        String info = metrics.error + "";

        if ("xalex_mn_bnm".equals(category) || SamplingUtil.isEnabledAt10Alt(AppGlobals.context)) {
            StringBuffer errorBuffer = new StringBuffer();
            // The limit is 1000 × 3600 = 3,600,000. Each timing above it adds its own bracketed
            // tag, and tags appear in a fixed order.
            if (rwt > 1000L * 3600) {
                errorBuffer.append("[rwt]");
            }
            if (ct > 1000L * 3600) {
                errorBuffer.append("[ct]");
            }
            if (rt > 1000L * 3600) {
                errorBuffer.append("[rt]");
            }
            if(pt > 1000L * 3600){
                errorBuffer.append("[pt]");
            }
            if (at > 1000L * 3600) {
                errorBuffer.append("[at]");
            }
            if (tt > 1000L * 3600) {
                errorBuffer.append("[tt]");
            }
            // The code is 1 if any tag was added. For example, rt and tt both at 4,000,000 give
            // "[rt][tt]" and 1; otherwise the code is 0 and the info is empty.
            long errorCode = TextUtils.isEmpty(errorBuffer) ? 0l : 1l;
            String errorInfo = errorBuffer.toString();
            Bundle extra = new Bundle();

            extra.putString("category_s", category);
            extra.putString("url_s", url);
            extra.putLong("request_size_l", requestSize);
            extra.putLong("response_size_l", responseSize);
            extra.putString("log_id_s", logId);
            extra.putString("result_code_s", resultCode);
            extra.putLong("connect_time_l", ct);
            extra.putLong("response_time_l", rt);
            extra.putLong("total_time_l", tt);
            extra.putLong("request_wait_time_l", rwt);
            extra.putLong("parse_time_l",pt);
            extra.putLong("assemble_time_l", at);
            extra.putLong("error_code_l", errorCode);
            extra.putString("error_info_s", errorInfo);
            // This is stored with putInt even though the key ends in "_l".
            extra.putInt("request_network_type_l", requestNetworkType);
            extra.putLong("dns_time_l", dnsTime);
            extra.putString("exception_info_s", info);

            EventChannel facade = EventErrorLogger.getInstance().getChannel();
            // prepare() is called on the channel each time, before send.
            facade.prepare();
            facade.send(67283317, extra);
        }
    }
}
