package app.core;

import java.net.URI;

public final class RequestUrl {
    public final String urlString;

    public RequestUrl(String urlString) {
        this.urlString = urlString;
    }

    public boolean isHttps() {
        return urlString.regionMatches(true, 0, "https:", 0, 6);
    }

    public String baseUrl() {
        URI uri = URI.create(urlString);
        return uri.getScheme() + "://" + uri.getRawAuthority();
    }

    public Builder newBuilder() {
        return new Builder(urlString);
    }

    public static final class Builder {
        public String scheme;
        public String rest;

        Builder(String url) {
            int colon = url.indexOf(':');
            scheme = url.substring(0, colon);
            rest = url.substring(colon);
        }

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public RequestUrl build() {
            return new RequestUrl(scheme + rest);
        }
    }
}
