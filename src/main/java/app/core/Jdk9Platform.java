package app.core;

import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

// A JDK 9+ runtime: ALPN through SSLParameters.
public class Jdk9Platform extends Platform {
    public static Platform buildIfSupported() {
        try {
            SSLParameters.class.getMethod("setApplicationProtocols", String[].class);
            return new Jdk9Platform();
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public void configureSocket(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        SSLParameters parameters = sslSocket.getSSLParameters();
        parameters.setApplicationProtocols(alpnProtocolNames(protocols).toArray(new String[0]));
        sslSocket.setSSLParameters(parameters);
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        String protocol = socket.getApplicationProtocol();
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }
}
