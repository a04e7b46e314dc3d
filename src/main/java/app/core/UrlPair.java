package app.core;

public class UrlPair {
    public final String productUrl;
    public final String advUrl;

    public UrlPair(String productUrl, String advUrl) {
        this.productUrl = productUrl;
        this.advUrl = advUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getAdvUrl() {
        return advUrl;
    }
}
