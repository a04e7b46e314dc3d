/*
 * Abstracts one HTTP exchange: writing request headers and body, finishing the request, reading
 * response headers and body, and cancelling.
 */
package app.core;

import java.net.ProtocolException;

public interface HttpCodec {

    void writeRequestHeaders(HttpRequest request) throws RequestException;

    Sink createRequestBody(HttpRequest request, long contentLength);

    void finishRequest();

    HttpResponse.Builder readResponseHeaders(boolean expectContinue) throws ProtocolException, RouteException;

    HttpResponseBody openResponseBody(HttpResponse response);

    void cancel();
}
