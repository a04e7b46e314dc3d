package app.core;

import java.nio.ByteBuffer;

// Parses the attribute server's answer: handleRecord reads the flat buffer; false means the server refused.
public abstract class AttributeResponseParser extends BaseResponseParser<Object> {
    public final android.content.Context context;
    public final ReportSession.SessionConfig config;

    public AttributeResponseParser(android.content.Context context, ReportSession.SessionConfig config) {
        this.context = context;
        this.config = config;
    }

    public abstract Object handleRecord(ByteBuffer record);

    @Override
    public ApiResult<Object> parseBytes(byte[] data, int status) {
        Object value = handleRecord(ByteBuffer.wrap(data));
        ApiResult<Object> result = new ApiResult<>(Boolean.FALSE.equals(value) ? 1 : 0, status, null);
        result.value = value;
        return result;
    }
}
