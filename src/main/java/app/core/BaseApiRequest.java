package app.core;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Map;

// A POST request whose body is the payload built in prepare().
public abstract class BaseApiRequest extends ApiRequest {
    public final String tag;
    public final HttpRequestBody body = new HttpRequestBody();
    public RequestMetrics metrics;
    public RequestExecutor<?> executor;

    public BaseApiRequest(String tag) {
        this.tag = tag;
    }

    public abstract byte[] buildPayload() throws IOException;

    @Override
    public String tag() {
        return tag;
    }

    @Override
    public void attach(RequestExecutor<?> executor) {
        this.executor = executor;
    }

    @Override
    public void prepare() throws IOException {
        long start = SystemClock.elapsedRealtime();
        body.content = buildPayload();
        metrics.assembleTime = SystemClock.elapsedRealtime() - start;
    }

    @Override
    public HttpResponse intercept(RequestInterceptor.Chain chain) {
        InterceptorChain c = (InterceptorChain) chain;
        int size = 0;
        for (Map.Entry<String, String> h : c.request.headers.entrySet()) size += h.getKey().length() + h.getValue().length() + 4;
        metrics.requestHeadersSize = size;
        metrics.requestStartTime = System.currentTimeMillis();
        return c.proceed(c.request, c.allocation, c.codec, null);
    }
}
