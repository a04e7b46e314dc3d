package app.core;

import java.io.IOException;

// The server could not be reached.
public class RouteException extends RuntimeException {
    public RouteException(IOException cause) {
        super(cause);
    }
}
