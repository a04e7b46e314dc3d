package app.core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public final class RealHttpCall implements HttpCall {
    public final HttpClient client;
    public final HttpRequest request;

    public RealHttpCall(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    public HttpResponse execute() throws IOException {
        if (client.eventListener != null) client.eventListener.callStart();
        List<RequestInterceptor> interceptors = new ArrayList<>(client.interceptors);
        interceptors.add(new ClientInterceptor(client));
        for (int attempt = 0; ; attempt++) {
            ConnectionAllocation allocation = new ConnectionAllocation(client);
            try {
                return new InterceptorChain(interceptors, 0, request, allocation, null)
                        .proceed(request, allocation, null, null);
            } catch (RouteException e) {
                if (!client.retryOnFailure || attempt > 0) throw (IOException) e.getCause();
            } catch (UncheckedIOException e) {
                throw e.getCause();
            }
        }
    }

    public void enqueue(RequestExecutor<?>.AsyncCall callback) {
        client.dispatcher().execute(new EnqueuedCall(this, callback));
    }

    // Runs the call on the dispatcher and hands the outcome to the callback.
    static final class EnqueuedCall implements Runnable {
        public final RealHttpCall call;
        public final RequestExecutor<?>.AsyncCall callback;

        public EnqueuedCall(RealHttpCall call, RequestExecutor<?>.AsyncCall callback) {
            this.call = call;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                callback.onResponse(call, call.execute());
            } catch (IOException e) {
                callback.onFailure(call, e);
            }
        }
    }
}
