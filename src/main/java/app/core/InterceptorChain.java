package app.core;

import android.os.SystemClock;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.util.List;

// Runs a call's interceptors in turn; past the last one it exchanges the request with the server.
public final class InterceptorChain implements RequestInterceptor.Chain {
    public final List<RequestInterceptor> interceptors;
    public final int index;
    public final HttpRequest request;
    public final ConnectionAllocation allocation;
    public final HttpCodec codec;

    public InterceptorChain(List<RequestInterceptor> interceptors, int index, HttpRequest request,
                            ConnectionAllocation allocation, HttpCodec codec) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.allocation = allocation;
        this.codec = codec;
    }

    public HttpResponse proceed(HttpRequest request, ConnectionAllocation allocation, HttpCodec codec,
                                HttpURLConnection connection) {
        try {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(
                        new InterceptorChain(interceptors, index + 1, request, allocation, codec));
            }
            codec.writeRequestHeaders(request);
            long start = SystemClock.elapsedRealtime();
            connection.connect();
            ExecutorEventListener listener = allocation.client.eventListener;
            if (listener != null) listener.connectEnd(SystemClock.elapsedRealtime() - start);
            if (request.body != null) {
                request.body.writeTo(codec.createRequestBody(request, request.body.contentLength()));
            }
            codec.finishRequest();
            HttpResponse response = codec.readResponseHeaders(false).build();
            response.body = codec.openResponseBody(response);
            return response;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
