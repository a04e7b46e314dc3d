/*
 * Runs API requests over an HTTP client, either on the calling thread through execute or
 * asynchronously through enqueue and its AsyncCall, and parses responses with the supplied parser.
 * The constructor links the request, the parser and one RequestMetrics record. It builds a static
 * shared client once, then derives this executor's own client with the request as interceptor and
 * a timing DNS resolver. Both paths check the canceled flag between stages and build a POST with a
 * single User-Agent header. They finish by passing the metrics to registered listeners through
 * dispatchMetrics, which skips canceled requests.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RequestExecutor<T> {
    /**
     * Built by the first constructor call and then used as the base for every executor's own
     * client.
     */
    public static HttpClient sharedClient;
    /**
     * Guarded by synchronizing on the list itself in addListener and dispatchMetrics.
     */
    public static final List<MetricsListener> listeners = new ArrayList<>();
    public RequestExecutor<T>.AsyncCall asyncCall;
    public final Context context;
    public boolean canceled;
    public ExecutableRequest apiRequest;
    public boolean retryEnabled;
    public ResponseParser<T> parser;
    public RequestMetrics metrics;
    public HttpClient client;

    public RequestExecutor(Context context, ExecutableRequest apiRequest, ResponseParser<T> parser) {
        this.context = context;
        this.retryEnabled = false;
        this.parser = parser;
        this.apiRequest = apiRequest;
        this.metrics = new RequestMetrics(context);
        // The parser must be a BaseResponseParser and the request a BaseApiRequest, or these casts
        // throw ClassCastException.
        BaseResponseParser baseParser = (BaseResponseParser) parser;
        baseParser.request = apiRequest;
        baseParser.setTag(apiRequest.tag());
        apiRequest.attach(this);
        // One RequestMetrics instance is shared by the request, its body and the DNS resolver
        // below, so all of them write into the same record.
        RequestMetrics requestMetrics = this.metrics;
        BaseApiRequest baseRequest = (BaseApiRequest) apiRequest;
        baseRequest.metrics = requestMetrics;
        baseRequest.body.metrics = requestMetrics;
        requestMetrics.setTag(apiRequest.tag());
        if (sharedClient == null) {
            HttpClient.Builder builder = new HttpClient.Builder();
            // Connect, read and write timeouts are 10, 20 and 30 seconds, each passed through
            // HttpUtil.checkDuration.
            builder.connectTimeout = HttpUtil.checkDuration("timeout", 10L, TimeUnit.SECONDS);
            builder.readTimeout = HttpUtil.checkDuration("timeout", 20L, TimeUnit.SECONDS);
            builder.writeTimeout = HttpUtil.checkDuration("timeout", 30L, TimeUnit.SECONDS);
            builder.followRedirects = true;
            // The event listener is created with whichever executor first builds the shared
            // client.
            builder.eventListener = new ExecutorEventListener(this);
            builder.retryOnFailure = true;
            try {
                sharedClient = new HttpClient(builder);
            } catch (AssertionError e) {
                builder.connectionSpecs = HttpUtil.immutableList(Collections.unmodifiableList(Collections.singletonList(TransportSpec.FALLBACK)));
                sharedClient = new HttpClient(builder);
            }
        }
        ExecutableRequest interceptor = this.apiRequest;
        RequestMetrics resolverMetrics = this.metrics;
        HttpClient.Builder builder = sharedClient.newBuilder();
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        // The request itself is added as an interceptor, and HostResolver times DNS lookups into
        // this executor's metrics.
        builder.interceptors.add(interceptor);
        builder.dns(new HostResolver(resolverMetrics));
        this.client = builder.build();
        CacheFiles.bind(this.client.dispatcher());
    }

    /**
     * Runs the request on the calling thread. An HTTP status of 400 or more gives code -2 and any
     * exception gives -1, each with the HTTP status or 0. Otherwise handleResponse builds the
     * result and dispatches metrics itself.
     */
    public ApiResult<T> execute() {
        this.metrics.reset();
        this.metrics.step("0");
        HttpResponse response = null;
        ApiResult<T> result;
        try {
            this.metrics.step("1");
            checkCanceled();
            this.metrics.step("2");
            this.apiRequest.prepare();
            this.metrics.step("3");
            HttpRequest request = buildRequest(this.apiRequest);
            this.metrics.step("4");
            checkCanceled();
            this.metrics.step("5");
            HttpCall call = this.client.newCall(request);
            response = ((RealHttpCall) call).execute();
            this.metrics.step("6");
            if (response != null && response.code >= 400) {
                result = new ApiResult<>(-2, response.code, null);
            } else {
                checkCanceled();
                return handleResponse(null, response);
            }
        } catch (Exception e) {
            // A CanceledException also lands here as -1, and storing it in metrics.error makes
            // dispatchMetrics skip reporting.
            result = new ApiResult<>(-1, response != null ? response.code : 0, e);
            this.metrics.error = e;
        } finally {
            // The response is closed on every path, including after handleResponse has already
            // closed it, and close errors are ignored.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception unused) {
                }
            }
        }
        // Only the -1 and -2 results reach here, so both are dispatched.
        if (result.code != 0) {
            dispatchMetrics(this.metrics, result);
        }
        return result;
    }

    public final void onRawResponse(HttpResponse response) {
    }

    /**
     * Used by execute, which passes no callback, and by AsyncCall.onResponse, which passes its
     * callback.
     */
    public ApiResult<T> handleResponse(ResultCallback<T> callback, HttpResponse response) throws IOException {
        checkCanceled();
        HttpResponseBody body = response.body;
        if (body != null) {
            this.metrics.responseBytes = body.contentLength();
        }
        checkCanceled();
        this.metrics.onResponse(response);
        Context context = this.context;
        String url = ((ApiRequest) this.apiRequest).url().urlString;
        RequestMetrics requestMetrics = this.metrics;
        long costTime = requestMetrics.costTime;
        long readTime = requestMetrics.readTime;
        // The last cost and read times are saved per URL in "pref_session_stat" with apply(),
        // which writes asynchronously.
        PrefsProvider.open(context, "pref_session_stat", Context.MODE_PRIVATE).edit().putLong(Analytics.concat(url, "pref_l_c_t"), costTime).putLong(Analytics.concat(url, "pref_l_r_t"), readTime).apply();
        int code = response.code;
        ApiResult<T> result;
        if (code >= 400) {
            result = new ApiResult<>(-2, code, null);
            if (callback != null) {
                callback.onError(new ServerException(BundleFactory.join("Response code is ", code)));
            }
            new ServerException(BundleFactory.join("Response code is ", code));
        } else {
            checkCanceled();
            // The parser produces the result, and the HTTP status is copied onto it only when it
            // is non-null.
            result = this.parser.parse(response);
            if (result != null) {
                result.status = code;
            }
            if (callback != null) {
                callback.onResult(result);
            }
            if (result == null || result.code != 0) {
                new IllegalStateException(new StringBuilder("zrc is ").append(result != null ? result.code : 999).toString());
            }
        }
        try {
            response.close();
        } catch (Exception unused) {
        }
        // A null parse result is reported as code 999 with the HTTP status, but null is still
        // returned.
        dispatchMetrics(this.metrics, result != null ? result : new ApiResult<>(999, response.code, null));
        return result;
    }

    /**
     * Canceled requests are never reported. Queue and call durations are filled from elapsed
     * realtime when their start marks are set, and cost time only when it is still -1. resultCode
     * is "code_status", so -2 and 404 give "-2_404".
     */
    public static void dispatchMetrics(RequestMetrics metric, ApiResult resp) {
        if (metric.error instanceof CanceledException) {
            return;
        }
        if (metric.queueStart > 0) {
            metric.queueTime = SystemClock.elapsedRealtime() - metric.queueStart;
        }
        if (metric.callStart >= 0) {
            metric.callTime = SystemClock.elapsedRealtime() - metric.callStart;
        }
        if (metric.costTime == -1 && metric.requestStartTime > 0) {
            metric.costTime = System.currentTimeMillis() - metric.requestStartTime;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(resp.code);
        stringBuilder.append("_");
        stringBuilder.append(resp.status);
        metric.resultCode = stringBuilder.toString();
        synchronized (listeners) {
            // Every listener is cast to MetricsReporter, so a listener of another type would throw
            // here.
            for (MetricsListener listener : listeners) {
                ((MetricsReporter) listener).report(metric);
            }
        }
    }

    public final HttpRequest buildRequest(ExecutableRequest source) throws IOException {
        ApiRequest request = (ApiRequest) source;
        RequestUrl requestUrl = request.url();
        boolean forceHttp = CacheFiles.forceHttp();
        // Downgrade https to plain http when forced
        if (requestUrl.isHttps() && forceHttp) {
            RequestUrl.Builder urlBuilder = requestUrl.newBuilder();
            urlBuilder.scheme("http");
            requestUrl = urlBuilder.build();
        }
        // The URL is recorded after any downgrade, so metrics show the scheme actually used.
        this.metrics.setUrl(requestUrl.urlString);
        String userAgent = UserAgent.buildUserAgent(this.context);
        this.metrics.userAgent = userAgent;
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(requestUrl);
        builder.cachePolicy(CachePolicy.FORCE_NETWORK);
        // Removing before adding leaves exactly one User-Agent header.
        builder.headers.removeAll("User-Agent");
        builder.header("User-Agent", userAgent);
        // Every request is sent as POST with the request's body.
        builder.method("POST", ((BaseApiRequest) request).body);
        request.enabled = false;
        request.enabled = true;
        request.applyTo(builder);
        return builder.build();
    }

    /**
     * Starts the asynchronous path. Each call creates a new AsyncCall with the current
     * retryEnabled value and replaces the stored one.
     */
    public void enqueue(ResultCallback<T> callback) {
        this.metrics.reset();
        this.asyncCall = new AsyncCall(this.context, this.apiRequest, this.client, callback, this.retryEnabled);
        this.asyncCall.start();
    }

    public static void onFailureReported() {
    }

    /**
     * Null listeners and already present listeners (compared by equals) are ignored.
     */
    public static void addListener(MetricsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    public final void checkCanceled() throws CanceledException {
        if (this.canceled) {
            throw new CanceledException();
        }
    }

    public void release() {
    }

    class AsyncCall implements Marker2 {
        public int retryCount;
        public HttpCall call;
        public ResultCallback<T> callback;
        public HttpClient client;
        public boolean retryEnabled;
        public Context context;
        public ExecutableRequest source;

        public AsyncCall(Context context, ExecutableRequest source, HttpClient client, ResultCallback<T> callback, boolean retryEnabled) {
            this.callback = callback;
            this.client = client;
            this.retryEnabled = retryEnabled;
            this.context = context;
            this.source = source;
        }

        /**
         * A CanceledException from handleResponse is turned into onFailure, and any other
         * IOException is rethrown after the response is closed.
         */
        public void onResponse(HttpCall call, HttpResponse response) throws IOException {
            RequestExecutor.this.metrics.step("asr0");
            RequestExecutor.this.onRawResponse(response);
            try {
                RequestExecutor.this.handleResponse(this.callback, response);
            } catch (IOException e) {
                RequestExecutor.this.metrics.step("asre");
                if (!(e instanceof CanceledException)) {
                    throw e;
                }
                onFailure(call, e);
            } finally {
                try {
                    response.close();
                } catch (Exception unused) {
                }
            }
        }

        public void onFailure(HttpCall call, IOException error) {
            RequestExecutor.this.metrics.step("ase0");
            // A retry needs retryEnabled, a negative retryCount, Analytics.isOnline returning true
            // and an error that is not a cancel. It increments retryCount and restarts from
            // start().
            if (this.retryEnabled && this.retryCount < 0 && Analytics.isOnline(this.context) && !(error instanceof CanceledException)) {
                this.retryCount++;
                start();
                return;
            }
            // The callback hears about every failure that is not retried, canceled ones included.
            ResultCallback<T> callback = this.callback;
            if (callback != null) {
                callback.onError(error);
            }
            RequestExecutor.this.metrics.error = error;
            if (RequestExecutor.this.metrics.error instanceof CanceledException) {
                return;
            }
            // Failures that are not canceled are reported as code -1 and status -1, giving
            // resultCode "-1_-1".
            RequestExecutor.dispatchMetrics(RequestExecutor.this.metrics, new ApiResult(-1, -1, error));
            RequestExecutor.onFailureReported();
        }

        /**
         * Mirrors execute but hands the call to enqueue with this object as its callback target,
         * with step labels "as0" to "as8" marking progress.
         */
        public void start() {
            RequestExecutor.this.metrics.step("as0");
            Exception error;
            try {
                RequestExecutor.this.checkCanceled();
                RequestExecutor.this.metrics.step("as1");
                RequestExecutor.this.apiRequest.prepare();
                RequestExecutor.this.metrics.step("as2");
                HttpRequest request = RequestExecutor.this.buildRequest(this.source);
                RequestExecutor.this.metrics.step("as3");
                HttpRequestBody body = request.body;
                RequestExecutor.this.metrics.step("as4");
                if (body != null) {
                    long contentLength = body.contentLength();
                    // Only a positive body length is recorded, and only if no request size was set
                    // before.
                    if (contentLength > 0) {
                        RequestMetrics requestMetrics = RequestExecutor.this.metrics;
                        if (requestMetrics.requestBytes <= 0) {
                            requestMetrics.requestBytes = contentLength;
                        }
                    }
                }
                RequestExecutor.this.metrics.step("as5");
                RequestExecutor.this.checkCanceled();
                RequestExecutor.this.metrics.step("as6");
                this.call = this.client.newCall(request);
                RequestExecutor.this.metrics.step("as7");
                ((RealHttpCall) this.call).enqueue(this);
                RequestExecutor.this.metrics.step("as8");
                return;
            } catch (Exception e) {
                error = e;
            }
            RequestExecutor.this.metrics.step("ase");
            // Any exception before enqueue, including a cancel, is wrapped in an IOException and
            // reported with no call.
            onFailure(null, new IOException(error));
        }
    }

    /**
     * Resolves with the default lookup, filters the addresses with HostFilter using the metrics'
     * DNS config, and records the filtered list.
     */
    static class HostResolver implements HostLookup {
        public final RequestMetrics metrics;

        public HostResolver(RequestMetrics metrics) {
            this.metrics = metrics;
        }

        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            try {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                List<InetAddress> addresses = HostLookup.DEFAULT.lookup(host);
                List<InetAddress> filtered = HostFilter.filter(this.metrics.dnsConfig, host, addresses);
                // The measured DNS time includes the filtering step.
                this.metrics.dnsTime = SystemClock.elapsedRealtime() - elapsedRealtime;
                this.metrics.setAddresses(filtered);
                return filtered;
            } catch (Throwable th) {
                // Any failure, including one from the filter, surfaces as an UnknownHostException
                // carrying the original message.
                throw new UnknownHostException(th.getMessage());
            }
        }
    }
}
