package app.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public interface HostLookup {
    HostLookup DEFAULT = new SystemLookup();

    List<InetAddress> lookup(String host) throws UnknownHostException;

    // Resolves the host with InetAddress.
    final class SystemLookup implements HostLookup {
        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            return Arrays.asList(InetAddress.getAllByName(host));
        }
    }
}
