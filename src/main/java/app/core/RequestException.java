package app.core;

import java.io.IOException;

// A request that could not be written.
public class RequestException extends IOException {
    public RequestException(Throwable cause) {
        super(cause);
    }
}
