package app.core;

public enum Protocol {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1");

    public final String protocolName;

    Protocol(String protocolName) {
        this.protocolName = protocolName;
    }
}
