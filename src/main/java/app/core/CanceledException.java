package app.core;

import java.io.IOException;

public class CanceledException extends IOException {
    public CanceledException() {
        super("Canceled");
    }
}
