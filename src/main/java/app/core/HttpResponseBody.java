package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class HttpResponseBody {
    public final long contentLength;
    public final InputStream stream;

    public HttpResponseBody(long contentLength, InputStream stream) {
        this.contentLength = contentLength;
        this.stream = stream;
    }

    public long contentLength() {
        return contentLength;
    }

    public byte[] bytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (stream != null) {
            byte[] chunk = new byte[8192];
            for (int n; (n = stream.read(chunk)) != -1; ) out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    public void close() throws IOException {
        if (stream != null) stream.close();
    }
}
