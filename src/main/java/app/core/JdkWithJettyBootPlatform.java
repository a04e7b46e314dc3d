package app.core;

// A JDK 8 runtime with Jetty's ALPN boot jar on the boot class path.
public class JdkWithJettyBootPlatform extends Platform {
    public static Platform buildIfSupported() {
        try {
            Class.forName("org.eclipse.jetty.alpn.ALPN", false, null);
            return new JdkWithJettyBootPlatform();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
