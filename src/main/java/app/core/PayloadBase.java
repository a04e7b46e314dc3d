package app.core;

public abstract class PayloadBase {
    public abstract String getName();

    public abstract void encode(BufferWriter writer);
}
