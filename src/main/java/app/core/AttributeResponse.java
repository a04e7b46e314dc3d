package app.core;

// Root table of the server's answer to an attribute request.
public final class AttributeResponse extends TableBase {
}
