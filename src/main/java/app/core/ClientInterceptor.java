/*
 * Opens a codec on the chain's existing connection allocation and passes the same request on;
 * requests other than GET ask for the more thorough connection health check.
 */
package app.core;

public final class ClientInterceptor implements RequestInterceptor {

    public final HttpClient client;

    public ClientInterceptor(HttpClient client) {
        super();
        this.client = client;
    }

    @Override
    public HttpResponse intercept(RequestInterceptor.Chain chain) {
        // The cast needs the chain to be an InterceptorChain; any other chain type throws
        // ClassCastException.
        InterceptorChain realChain = (InterceptorChain) chain;
        HttpRequest request = realChain.request;
        ConnectionAllocation allocation = realChain.allocation;
        boolean doExtensiveHealthChecks = !request.method.equals("GET");
        return realChain.proceed(request, allocation, allocation.newCodec(client, chain, doExtensiveHealthChecks), allocation.connection());
    }
}
