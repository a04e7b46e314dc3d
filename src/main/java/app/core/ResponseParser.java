package app.core;

import java.io.IOException;

public interface ResponseParser<T> {
    ApiResult<T> parse(HttpResponse response) throws IOException;
}
