package app.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

// The polaris service answers {"code": n}; 0 means the logs were taken.
public final class PolarisResponseParser extends BaseResponseParser<Integer> {
    @Override
    public ApiResult<Integer> parseBytes(byte[] data, int status) {
        try {
            int code = new JSONObject(new String(data, StandardCharsets.UTF_8)).getInt("code");
            ApiResult<Integer> result = new ApiResult<>(code, status, null);
            result.value = code;
            return result;
        } catch (JSONException e) {
            return new ApiResult<>(-3, status, e);
        }
    }
}
