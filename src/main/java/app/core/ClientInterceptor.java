package app.core;

public final class ClientInterceptor implements RequestInterceptor {

    public final HttpClient client;

    public ClientInterceptor(HttpClient client) {
        super();
        this.client = client;
    }

    @Override
    public HttpResponse intercept(RequestInterceptor.Chain chain) {
        InterceptorChain sp = (InterceptorChain) chain;
        HttpRequest request = sp.request;
        ConnectionAllocation networkContext = sp.allocation;
        boolean doExtensiveHealthChecks = !request.method.equals("GET");
        return sp.proceed(request, networkContext, networkContext.newCodec(client, chain, doExtensiveHealthChecks), networkContext.connection());
    }
}
