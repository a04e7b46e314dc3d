package app.core;

import java.io.IOException;

// A request a RequestExecutor runs; it also sits in the call's interceptor chain.
public interface ExecutableRequest extends RequestInterceptor {
    String tag();

    void attach(RequestExecutor<?> executor);

    void prepare() throws IOException;
}
