package app.core;

import java.io.IOException;

// One step of a call: may change the request, then hands it on through the chain.
public interface RequestInterceptor {
    HttpResponse intercept(Chain chain) throws IOException;

    interface Chain {
    }
}
