package app.core;

import java.io.IOException;

// Receives bytes taken from a Buffer.
public interface Sink {
    void write(Buffer source, long byteCount) throws IOException;
}
