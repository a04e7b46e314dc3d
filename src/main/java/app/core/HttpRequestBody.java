package app.core;

import java.io.IOException;

// The bytes a request sends; writing them counts them into the request's metrics.
public class HttpRequestBody {
    public byte[] content = new byte[0];
    public RequestMetrics metrics;

    public long contentLength() {
        return content.length;
    }

    public void writeTo(Sink sink) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(content, 0, content.length);
        sink.write(buffer, buffer.size);
        if (metrics != null) metrics.requestBytes = content.length;
    }
}
