// Stand-in for the maker's third-party account ids (WeChat, QQ, Weibo) that the host app supplies.
package appproxy;

public class ThirdPartyAccount {
    private String wxAppId;
    private String qqAppId;
    private String sinaAppId;
    private String sinaRedirectUrl;
    private String sinaScope;

    public ThirdPartyAccount setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public ThirdPartyAccount setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
        return this;
    }

    public ThirdPartyAccount setSinaAppId(String sinaAppId) {
        this.sinaAppId = sinaAppId;
        return this;
    }

    public ThirdPartyAccount setSinaRedirectUrl(String sinaRedirectUrl) {
        this.sinaRedirectUrl = sinaRedirectUrl;
        return this;
    }

    public ThirdPartyAccount setSinaScope(String sinaScope) {
        this.sinaScope = sinaScope;
        return this;
    }

    public String getWxAppid() {
        return wxAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getSinaAppId() {
        return sinaAppId;
    }

    public String getSinaRedirectUrl() {
        return sinaRedirectUrl;
    }

    public String getSinaScope() {
        return sinaScope;
    }
}
