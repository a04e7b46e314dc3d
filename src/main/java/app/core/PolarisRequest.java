package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

// Sends a batch of buffered logs to the polaris service.
public final class PolarisRequest extends BaseApiRequest {
    public static final String DEFAULT_HOST = "https://polaris.themes.example";
    public final List logs;
    public final String path;
    public final RequestUrl endpoint;
    public final int version;
    public final LogSession session;

    public PolarisRequest(List logs, String path, String host, int version, LogSession session) {
        super("polaris");
        this.logs = logs;
        this.path = path;
        this.endpoint = new RequestUrl(host.isEmpty() ? DEFAULT_HOST : host);
        this.version = version;
        this.session = session;
    }

    @Override
    public RequestUrl url() {
        return new RequestUrl(endpoint.baseUrl() + path);
    }

    @Override
    public byte[] buildPayload() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream o = new ObjectOutputStream(out);
        try {
            o.writeInt(version);
            o.writeUTF(session.id);
            o.writeObject(new ArrayList<>(logs));
        } finally {
            o.close();
        }
        return out.toByteArray();
    }
}
