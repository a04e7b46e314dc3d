package app.core;

import java.net.ProtocolException;

public interface HttpCodec {

    void writeRequestHeaders(Request request) throws RequestException;

    Sink createRequestBody(Request request, long contentLength);

    void finishRequest();

    Response.Builder readResponseHeaders(boolean expectContinue) throws ProtocolException, RouteException;

    ResponseBody openResponseBody(Response response);

    void cancel();
}
