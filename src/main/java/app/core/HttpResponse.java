package app.core;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class HttpResponse {
    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    public final long receivedAt;
    public HttpResponseBody body;

    HttpResponse(Builder b) {
        code = b.code;
        message = b.message;
        headers = b.headers;
        receivedAt = System.currentTimeMillis();
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (name.equalsIgnoreCase(e.getKey()) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return null;
    }

    public void close() throws IOException {
        if (body != null) body.close();
    }

    public static final class Builder {
        public int code;
        public String message;
        public Map<String, List<String>> headers;

        public HttpResponse build() {
            return new HttpResponse(this);
        }
    }
}
