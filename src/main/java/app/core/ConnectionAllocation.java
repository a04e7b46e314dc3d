package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

// The connection of one call, opened through HttpURLConnection.
public final class ConnectionAllocation {
    public final HttpClient client;
    public HttpURLConnection connection;

    public ConnectionAllocation(HttpClient client) {
        this.client = client;
    }

    public HttpURLConnection connection() {
        return connection;
    }

    public HttpCodec newCodec(HttpClient client, RequestInterceptor.Chain chain, boolean doExtensiveHealthChecks) {
        try {
            URL url = new URL(((InterceptorChain) chain).request.url.urlString);
            client.dns.lookup(url.getHost());
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(client.connectTimeout);
            c.setReadTimeout(client.readTimeout);
            c.setInstanceFollowRedirects(client.followRedirects);
            if (c instanceof HttpsURLConnection) {
                ((HttpsURLConnection) c).setSSLSocketFactory(client.sslSocketFactory);
            }
            connection = c;
            return new Codec(c);
        } catch (IOException e) {
            throw new RouteException(e);
        }
    }

    static final class Codec implements HttpCodec {
        final HttpURLConnection c;

        Codec(HttpURLConnection c) {
            this.c = c;
        }

        @Override
        public void writeRequestHeaders(HttpRequest request) throws RequestException {
            try {
                c.setRequestMethod(request.method);
            } catch (ProtocolException e) {
                throw new RequestException(e);
            }
            for (Map.Entry<String, String> h : request.headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            c.setUseCaches(request.cachePolicy != CachePolicy.FORCE_NETWORK);
            if (request.body != null) {
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(request.body.contentLength());
            }
        }

        @Override
        public Sink createRequestBody(HttpRequest request, long contentLength) {
            return new OutputSink(c);
        }

        @Override
        public void finishRequest() {
            try {
                if (c.getDoOutput()) c.getOutputStream().close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public HttpResponse.Builder readResponseHeaders(boolean expectContinue) {
            HttpResponse.Builder b = new HttpResponse.Builder();
            try {
                b.code = c.getResponseCode();
                b.message = c.getResponseMessage();
            } catch (IOException e) {
                throw new RouteException(e);
            }
            b.headers = c.getHeaderFields();
            return b;
        }

        @Override
        public HttpResponseBody openResponseBody(HttpResponse response) {
            InputStream in;
            try {
                in = c.getInputStream();
            } catch (IOException e) {
                in = c.getErrorStream();
            }
            return new HttpResponseBody(c.getContentLengthLong(), in);
        }

        @Override
        public void cancel() {
            c.disconnect();
        }
    }

    // Writes the request body to the connection's output stream.
    static final class OutputSink implements Sink {
        public final HttpURLConnection c;

        public OutputSink(HttpURLConnection c) {
            this.c = c;
        }

        @Override
        public void write(Buffer source, long count) throws IOException {
            c.getOutputStream().write(source.readByteArray(count));
        }
    }
}
