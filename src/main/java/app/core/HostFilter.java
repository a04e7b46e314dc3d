package app.core;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

// Keeps the addresses of the family a DNS setting asks for: 4 = IPv4 only, 6 = IPv6 only, else all.
public final class HostFilter {
    public static List<InetAddress> filter(int mode, String host, List<InetAddress> addresses) {
        if (mode != 4 && mode != 6) return addresses;
        List<InetAddress> kept = new ArrayList<>();
        for (InetAddress address : addresses) {
            if (mode == 4 ? address instanceof Inet4Address : address instanceof Inet6Address) kept.add(address);
        }
        return kept.isEmpty() ? addresses : kept;
    }
}
