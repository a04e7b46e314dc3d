package app.core;

import android.os.SystemClock;

import java.io.IOException;

// Reads the whole response body and parses it, timing the parse into the request's metrics.
public abstract class BaseResponseParser<T> implements ResponseParser<T> {
    public ExecutableRequest request;
    public String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public abstract ApiResult<T> parseBytes(byte[] data, int status) throws IOException;

    @Override
    public ApiResult<T> parse(HttpResponse response) throws IOException {
        byte[] data = response.body != null ? response.body.bytes() : new byte[0];
        long start = SystemClock.elapsedRealtime();
        ApiResult<T> result = parseBytes(data, response.code);
        if (request instanceof BaseApiRequest) {
            ((BaseApiRequest) request).metrics.parseTime = SystemClock.elapsedRealtime() - start;
        }
        return result;
    }
}
