/*
 * Holds the cashier's server addresses and platform id, built once through Builder and read
 * through getters. It has no static instance; CashierActivity finds it through AppServices.
 * CashierActivity formats the query and pay addresses with String.format, putting its query string
 * at a %s.
 */
package com.quarinex.appcashier.manager;

/**
 * Addresses of the cashier module, registered with AppServices at start.
 */
public class KWModuleCashier {
    private final String url;
    /**
     * Must contain a %s, where request() puts the query string.
     */
    private final String queryUrl;
    private final String payUrl;
    private final String paySuccessNoticeUrl;
    private final String redPacketInfoUrl;
    private final String shareBtnAfterPayUrl;
    private final String queryOrderDetailsUrl;
    private final String bxhGetVerificationCodeUrl;
    /**
     * Sent as platformid with every cashier request; if never set, it is 0.
     */
    private final int platformId;

    private KWModuleCashier(Builder b) {
        url = b.url;
        queryUrl = b.queryUrl;
        payUrl = b.payUrl;
        paySuccessNoticeUrl = b.paySuccessNoticeUrl;
        redPacketInfoUrl = b.redPacketInfoUrl;
        shareBtnAfterPayUrl = b.shareBtnAfterPayUrl;
        queryOrderDetailsUrl = b.queryOrderDetailsUrl;
        bxhGetVerificationCodeUrl = b.bxhGetVerificationCodeUrl;
        platformId = b.platformId;
    }

    public String getUrl() { return url; }
    public String getQueryUrl() { return queryUrl; }
    public String getPayUrl() { return payUrl; }
    public String getPaySuccessNoticeUrl() { return paySuccessNoticeUrl; }
    public String getRedPacketInfoUrl() { return redPacketInfoUrl; }
    public String getShareBtnAfterPayUrl() { return shareBtnAfterPayUrl; }
    public String getQueryOrderDetailsUrl() { return queryOrderDetailsUrl; }
    public String getBxhGetVerificationCodeUrl() { return bxhGetVerificationCodeUrl; }
    public int getPlatformId() { return platformId; }

    public static class Builder {
        private String url;
        private String queryUrl;
        private String payUrl;
        private String paySuccessNoticeUrl;
        private String redPacketInfoUrl;
        private String shareBtnAfterPayUrl;
        private String queryOrderDetailsUrl;
        private String bxhGetVerificationCodeUrl;
        private int platformId;

        public Builder setUrl(String url) { this.url = url; return this; }
        public Builder setQueryUrl(String queryUrl) { this.queryUrl = queryUrl; return this; }
        public Builder setPayUrl(String payUrl) { this.payUrl = payUrl; return this; }
        public Builder setPaySuccessNoticeUrl(String url) { this.paySuccessNoticeUrl = url; return this; }
        public Builder setRedPacketInfoUrl(String url) { this.redPacketInfoUrl = url; return this; }
        public Builder setShareBtnAfterPayUrl(String url) { this.shareBtnAfterPayUrl = url; return this; }
        public Builder setQueryOrderDetailsUrl(String url) { this.queryOrderDetailsUrl = url; return this; }
        public Builder setBxhGetVerificationCodeUrl(String url) { this.bxhGetVerificationCodeUrl = url; return this; }
        public Builder setPlatformId(int platformId) { this.platformId = platformId; return this; }

        /**
         * Builds without any checks, so an address that was never set stays null.
         */
        public KWModuleCashier build() {
            return new KWModuleCashier(this);
        }
    }
}
