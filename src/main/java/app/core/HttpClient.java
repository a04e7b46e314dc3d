package app.core;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpClient {
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;
    public final boolean followRedirects;
    public final boolean retryOnFailure;
    public final ExecutorEventListener eventListener;
    public final List<TransportSpec> connectionSpecs;
    public final List<RequestInterceptor> interceptors;
    public final HostLookup dns;
    public final ExecutorService dispatcher;
    public final SSLSocketFactory sslSocketFactory;

    public HttpClient(Builder b) {
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        writeTimeout = b.writeTimeout;
        followRedirects = b.followRedirects;
        retryOnFailure = b.retryOnFailure;
        eventListener = b.eventListener;
        connectionSpecs = b.connectionSpecs;
        interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
        dns = b.dns;
        dispatcher = b.dispatcher;
        try {
            SSLContext context = SSLContext.getInstance(connectionSpecs.isEmpty() ? "TLS" : connectionSpecs.get(0).tlsVersion);
            context.init(null, null, null);
            sslSocketFactory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new AssertionError("No System TLS", e);
        }
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public HttpCall newCall(HttpRequest request) {
        return new RealHttpCall(this, request);
    }

    public ExecutorService dispatcher() {
        return dispatcher;
    }

    public static class Builder {
        public int connectTimeout = 10000;
        public int readTimeout = 10000;
        public int writeTimeout = 10000;
        public boolean followRedirects = true;
        public boolean retryOnFailure = true;
        public ExecutorEventListener eventListener;
        public List<TransportSpec> connectionSpecs = Collections.emptyList();
        public final List<RequestInterceptor> interceptors = new ArrayList<>();
        public HostLookup dns = HostLookup.DEFAULT;
        public ExecutorService dispatcher;

        public Builder() {
            dispatcher = Executors.newCachedThreadPool();
        }

        Builder(HttpClient c) {
            connectTimeout = c.connectTimeout;
            readTimeout = c.readTimeout;
            writeTimeout = c.writeTimeout;
            followRedirects = c.followRedirects;
            retryOnFailure = c.retryOnFailure;
            eventListener = c.eventListener;
            connectionSpecs = c.connectionSpecs;
            interceptors.addAll(c.interceptors);
            dns = c.dns;
            dispatcher = c.dispatcher;
        }

        public Builder dns(HostLookup dns) {
            this.dns = dns;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
