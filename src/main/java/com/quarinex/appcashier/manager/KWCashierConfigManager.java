/*
 * Holds the CMS address and platform id, built through Builder. build() stores the result in a
 * static field, and getInstance() returns that field.
 */
package com.quarinex.appcashier.manager;

/**
 * Where the cashier's CMS settings (pay type texts and switches) are read from; build() makes it
 * the current one.
 */
public class KWCashierConfigManager {
    /**
     * Null until the first build(); each later build() replaces it.
     */
    private static KWCashierConfigManager instance;
    private final String url;
    private final int platformId;

    private KWCashierConfigManager(Builder b) {
        url = b.url;
        platformId = b.platformId;
    }

    public static KWCashierConfigManager getInstance() {
        return instance;
    }

    public String getUrl() { return url; }
    public int getPlatformId() { return platformId; }

    public static class Builder {
        private String url;
        private int platformId;

        public Builder setUrl(String url) { this.url = url; return this; }
        public Builder setPlatformId(int platformId) { this.platformId = platformId; return this; }

        public KWCashierConfigManager build() {
            instance = new KWCashierConfigManager(this);
            return instance;
        }
    }
}
