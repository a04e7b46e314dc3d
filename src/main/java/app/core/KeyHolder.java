package app.core;

public final class KeyHolder {
    public final byte version;
    public final byte[] key;

    public KeyHolder(byte version, byte[] key) {
        this.version = version;
        this.key = key;
    }
}
