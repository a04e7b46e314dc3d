package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class HttpRequest {
    public final RequestUrl url;
    public final String method;
    public final HttpRequestBody body;
    public final Headers headers;
    public final CachePolicy cachePolicy;

    HttpRequest(Builder b) {
        url = b.url;
        method = b.method;
        body = b.body;
        headers = b.headers;
        cachePolicy = b.cachePolicy;
    }

    public static final class Headers extends LinkedHashMap<String, String> {
        public void removeAll(String name) {
            Iterator<String> it = keySet().iterator();
            while (it.hasNext()) {
                if (name.equalsIgnoreCase(it.next())) {
                    it.remove();
                }
            }
        }
    }

    public static final class Builder {
        public RequestUrl url;
        public String method = "GET";
        public HttpRequestBody body;
        public final Headers headers = new Headers();
        public CachePolicy cachePolicy;

        public Builder url(RequestUrl url) {
            this.url = url;
            return this;
        }

        public Builder cachePolicy(CachePolicy policy) {
            cachePolicy = policy;
            return this;
        }

        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder method(String method, HttpRequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
