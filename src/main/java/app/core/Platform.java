/*
 * Picks a platform variant once, at class load, and exposes it as PLATFORM: the first variant that
 * reports support among Android, JDK 9 and Jetty boot, else this generic base. The base methods
 * give defaults: a plain socket connect, no TLS protocol negotiation, cleartext allowed, and
 * logging through a java.util.logging logger. Static helpers turn a protocol list into ALPN names
 * or a length-prefixed byte form, and both skip HTTP/1.0. Leak reporting captures an allocation
 * trace only when FINE logging is on, so logCloseableLeak adds a hint when it gets no trace.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

/** Access to platform-specific features. */
public class Platform {
  public static final Platform PLATFORM = findPlatform();
  public static final Logger logger = Logger.getLogger(HttpClient.class.getName());

  /**
   * Names keep list order, and an empty list gives an empty result.
   */
  public static List<String> alpnProtocolNames(List<Protocol> protocols) {
    List<String> names = new ArrayList<>(protocols.size());
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = protocols.get(i);
      if (protocol == Protocol.HTTP_1_0) continue;
      names.add(protocol.protocolName);
    }
    return names;
  }

  public static byte[] encodeProtocols(List<Protocol> protocols) {
    Buffer buffer = new Buffer();
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = protocols.get(i);
      if (protocol == Protocol.HTTP_1_0) continue;
      // Each entry is one length byte followed by the name, so "h2" is written as 2, 'h', '2'.
      buffer.writeByte(protocol.protocolName.length());
      buffer.writeUtf8(protocol.protocolName);
    }
    try {
      // The read below declares no checked exception; this keeps the catch legal.
      if (false) {
        throw (EOFException) null;
      }
      // Reads the whole buffer, so the result holds every entry written above.
      return buffer.readByteArray(buffer.size);
    } catch (EOFException e) {
      throw new AssertionError(e); // No i/o.
    }
  }

  /**
   * The first non-null result wins, so Android is tried before the JDK variants.
   */
  private static Platform findPlatform() {
    Platform platform = AndroidPlatform.buildIfSupported();
    if (platform != null) return platform;

    platform = Jdk9Platform.buildIfSupported();
    if (platform != null) return platform;

    platform = JdkWithJettyBootPlatform.buildIfSupported();
    if (platform != null) return platform;

    return new Platform();
  }

  public void connectSocket(Socket socket, InetSocketAddress address, int connectTimeout)
      throws IOException {
    socket.connect(address, connectTimeout);
  }

  public void configureSocket(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
  }

  public String getSelectedProtocol(SSLSocket socket) {
    // The base never negotiates a protocol, so it reports none.
    return null;
  }

  public void afterHandshake(SSLSocket sslSocket) {
  }

  public boolean isCleartextTrafficPermitted(String hostname) {
    return true;
  }

  public Object createAllocationStackTrace(String message) {
    // Returns null unless FINE is loggable, which skips building a Throwable at default levels.
    return logger.isLoggable(Level.FINE)
        ? new Throwable(message)
        : null;
  }

  // Priority 5 is logged as a warning, anything else as info.
  public void logMessage(int priority, String message, Throwable throwable) {
    logger.log(priority == 5 ? Level.WARNING : Level.INFO, message, throwable);
  }

  public void logCloseableLeak(String message, Object stackTrace) {
    // A null trace is what createAllocationStackTrace returns when FINE is off, so the message
    // then tells how to enable it; a trace is instead passed on as the logged throwable at warning
    // level.
    String extra = stackTrace == null
        ? " To see where this was allocated, set the OkHttpClient logger level to " +
        "FINE: Logger.getLogger(OkHttpClient.class.getName()).setLevel(Level.FINE);"
        : "";
    logMessage(5, message + extra, (Throwable) stackTrace);
  }

  public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
    return new BasicCertificateChainCleaner(buildTrustRootIndex(trustManager));
  }

  public TrustRootIndex buildTrustRootIndex(X509TrustManager trustManager) {
    // The trust manager's accepted issuers form the index that buildCertificateChainCleaner wraps.
    return new TrustedIssuerChain(trustManager.getAcceptedIssuers());
  }
}
