package app.core;

// The TLS version a client's connections use.
public final class TransportSpec {
    public static final TransportSpec FALLBACK = new TransportSpec("TLSv1");
    public final String tlsVersion;

    public TransportSpec(String tlsVersion) {
        this.tlsVersion = tlsVersion;
    }
}
