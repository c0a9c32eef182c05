/*
 * Enumerates four server environments, each carrying the full set of service base URLs as public
 * string fields. Each constant's constructor receives a type code from 1 to 4, and that code
 * selects one filler method to assign the fields. DEBUG and RELEASE fill every field, and the two
 * sets match except for verifycodeHost. DEVELOP and PREVIEW run fillers that assign nothing, so
 * all their hosts stay null. HostConfig picks one constant through AppConfig and copies its fields
 * into HostConfig.HostUrls.
 */
package com.quarinex.socialeb.host;

/**
 * 服务器域名相关
 *
 */
public enum ServerHost {

    /**
     * Each constant passes its own code to the constructor. The code is the only thing that
     * decides which filler method runs, so the order of these constants does not matter.
     */
    DEVELOP(1),
    DEBUG(2),
    PREVIEW(3),
    RELEASE(4);

    /**
     * Every host field is public and mutable and starts out null. Only the constructor's chosen
     * filler assigns them in the code shown, and HostConfig.HostUrls copies the values of
     * whichever constant is selected.
     */
    public String couponCekidHost;

    public String activityCekidHost;

    public String activityHzwHost;

    public String addressHzwHost;

    public String aseHzwHost;

    public String ystCekidHost;

    public String promotionCekidHost;

    public String promotionHzwHost;

    public String appdynHost;

    public String attentionHost;

    public String recommendCekidHost;

    public String recommendHzwHost;

    public String lifeCekidHost;

    public String partyCekidHost;

    public String huodongCekidHost;

    public String shequCekidHost;

    public String shequHzwHost;

    public String cmsCekidHost;

    public String cmsHost;

    public String cmtHost;

    public String commentHost;

    public String btsHzwHost;

    public String orderHost;

    public String recvaddrHost;

    public String verifycodeHost;

    public String shortCekidHost;

    public String crmHzwHost;

    public String buyHost;

    public String cartHzwHost;

    public String brokerageHost;

    public String msgboxHzwHost;

    public String kapiHost;

    public String inventoryHost;

    public String wBaseHost;

    public String lcCekidHost;

    public String wCekidHost;

    public String vipCekidHost;

    public String storeappCekidHost;

    /**
     * These two IM fields are filled under DEBUG and RELEASE with the same values, one on each of
     * the two domains.
     */
    public String imCekidHost;
    public String imHzwHost;

    public String clsCekidHost;

    public String prismHost;

    public String cpnsCekidHost;

    public String subscriberCekidHost;

    public String subscriberHzwHost;

    public String couponHzwHost;

    public String cartCekidHost;

    public String youCekidHost;

    public String financeinfoHost;

    public String insuranceHost;

    public String einvoiceHost;

    public String tfContentHost;

    public String cocHzwHost;

    public String userHost;

    public String passportHost;

    public String itemCekidHost;

    public String itemHzwHost;

    public String msgHzwHost;

    public String popmanageHost;

    public String orderprocessHost;

    public String soCekidHost;

    public String wxapiHost;

    public String msgboxCekidHost;

    public String vcCekidHost;

    public String vcHzwHost;

    public String payHzwHost;

    public String popapiWebHost;

    public String popapiHost;

    public String sesHzwHost;

    public String category2Host;

    /**
     * The type code selects a single filler method. A value other than 1 to 4 matches no branch
     * and leaves every field null.
     */
    ServerHost(int type) {
        //接入的主机
        if (type == 1) {
            // developHost assigns nothing, so every host field of DEVELOP stays null, and HostUrls
            // constants are null when DEVELOP is selected.
            developHost();
        } else if (type == 2) {
            debugHost();
        } else if (type == 3) {
            previewHost();
        } else if (type == 4) {
            releaseHost();
        }
    }

    //研发，域名写到这里
    private void developHost() {

    }

    //域名写这里
    private void debugHost() {
        // Each value is a full https root ending in '/', so callers append relative paths directly
        // to it.
        couponCekidHost = "https://coupon.shopapi.example/";
        userHost =  "https://user.mallapi.example/";
        shortCekidHost = "https://short.shopapi.example/";
        wBaseHost = "https://w.mallapi.example/";

        cmsHost = "https://cms.mallapi.example/";
        cmsCekidHost = "https://cms.shopapi.example/";
        cpnsCekidHost = "https://cpns.shopapi.example/";
        ystCekidHost = "https://yst.shopapi.example/";
        youCekidHost = "https://you.shopapi.example/";
        subscriberCekidHost = "https://subscriber.shopapi.example/";

        // This host is the only one that includes a path segment after the domain, so paths
        // appended to it land under that segment.
        popapiWebHost = "https://popapi.shopapi.example/popapi-web/";
        orderHost = "https://order.mallapi.example/";
        // DEBUG points this host at a test subdomain, and it is the only field that differs from
        // releaseHost.
        verifycodeHost = "https://test.verifycode.mallapi.example/";
        brokerageHost = "https://brokerage.mallapi.example/";
        passportHost = "https://passport.shopapi.example/";
        commentHost = "https://comment.shopapi.example/";
        attentionHost = "https://attention.mallapi.example/";
        popapiHost = "https://popapi.shopapi.example/";
        cmtHost = "https://cmt.mallapi.example/";
        appdynHost = "https://appdyn.mallapi.example/";
        lcCekidHost = "https://lc.shopapi.example/";
        buyHost = "https://buy.mallapi.example/";
        couponHzwHost = "https://coupon.mallapi.example/";
        recvaddrHost = "https://recvaddr.mallapi.example/";
        orderprocessHost = "https://orderprocess.mallapi.example/";
        btsHzwHost = "https://bts.mallapi.example/";
        sesHzwHost = "https://ses.mallapi.example/";
        msgboxHzwHost = "https://msgbox.mallapi.example/";
        msgboxCekidHost = "https://msgbox.shopapi.example/";
        msgHzwHost = "https://msg.mallapi.example/";
        cartCekidHost = "https://cart.shopapi.example/";
        cartHzwHost = "https://cart.mallapi.example/";
        aseHzwHost = "https://ase.mallapi.example/";
        promotionCekidHost = "https://promotion.shopapi.example/";
        cocHzwHost = "https://coc.mallapi.example/";
        imHzwHost = "https://im.mallapi.example/";
        imCekidHost = "https://im.shopapi.example/";
        popmanageHost = "https://popmanage.mallapi.example/";
        wCekidHost = "https://w.shopapi.example/";
        itemHzwHost = "https://item.mallapi.example/";
        einvoiceHost = "https://einvoice.shopapi.example/";
        activityCekidHost = "https://activity.shopapi.example/";
        // Hosts named Hzw mostly sit on one domain and hosts named Cekid on another, but
        // addressHzwHost below uses the Cekid domain in both environments.
        category2Host = "https://category2.mallapi.example/";

        prismHost = "https://prism.shopapi.example/";
        soCekidHost = "https://so.shopapi.example/";
        activityHzwHost = "https://activity.mallapi.example/";
        recommendCekidHost = "https://recommend.shopapi.example/";

        recommendHzwHost = "https://recommend.mallapi.example/";
        financeinfoHost = "https://financeinfo.shopapi.example/";
        insuranceHost = "https://insurance.shopapi.example/";
        clsCekidHost = "https://cls.shopapi.example/";

        subscriberHzwHost = "https://subscriber.mallapi.example/";
        promotionHzwHost = "https://promotion.mallapi.example/";

        vcCekidHost = "https://vc.shopapi.example/";
        payHzwHost = "https://pay.mallapi.example/";
        vcHzwHost = "https://vc.mallapi.example/";
        wxapiHost = "https://wxapi.shopapi.example/";
        tfContentHost = "https://tfcontent.shopapi.example/";
        crmHzwHost = "https://crm.mallapi.example/";


        kapiHost = "https://kapi.mallapi.example/";
        inventoryHost = "https://inventory.mallapi.example/";

        vipCekidHost = "https://vip.shopapi.example/";
        shequCekidHost = "https://shequ.shopapi.example/";
        shequHzwHost = "https://shequ.mallapi.example/";
        lifeCekidHost = "https://life.shopapi.example/";
        partyCekidHost = "https://party.shopapi.example/";
        huodongCekidHost = "https://huodong.shopapi.example/";
        // The value does not follow the field name, which says storeapp; it points to the scmmz
        // subdomain in both DEBUG and RELEASE.
        storeappCekidHost = "https://scmmz.shopapi.example/";
        addressHzwHost = "https://address.shopapi.example/";
        itemCekidHost = "https://item.shopapi.example/";
    }

    /**
     * previewHost assigns nothing, so PREVIEW keeps every host null in the same way as DEVELOP.
     */
    private void previewHost() {


    }

    //正式的host写在这里
    private void releaseHost() {
        // The RELEASE values match debugHost field for field except verifycodeHost, so a host
        // changed in one method has to be changed in the other to keep the two environments
        // aligned.
        couponCekidHost = "https://coupon.shopapi.example/";
        userHost =  "https://user.mallapi.example/";
        shortCekidHost = "https://short.shopapi.example/";
        wBaseHost = "https://w.mallapi.example/";

        cmsHost = "https://cms.mallapi.example/";
        cmsCekidHost = "https://cms.shopapi.example/";
        cpnsCekidHost = "https://cpns.shopapi.example/";
        ystCekidHost = "https://yst.shopapi.example/";
        youCekidHost = "https://you.shopapi.example/";
        subscriberCekidHost = "https://subscriber.shopapi.example/";

        // As in debugHost, this is the only host carrying a path segment after the domain.
        popapiWebHost = "https://popapi.shopapi.example/popapi-web/";
        orderHost = "https://order.mallapi.example/";
        // RELEASE uses the shopapi domain for this host, while DEBUG uses a test subdomain on the
        // mallapi domain.
        verifycodeHost =  "https://verifycode.shopapi.example/";
        brokerageHost = "https://brokerage.mallapi.example/";
        passportHost =  "https://passport.shopapi.example/";
        commentHost = "https://comment.shopapi.example/";
        attentionHost = "https://attention.mallapi.example/";
        popapiHost = "https://popapi.shopapi.example/";
        cmtHost = "https://cmt.mallapi.example/";
        appdynHost = "https://appdyn.mallapi.example/";
        lcCekidHost = "https://lc.shopapi.example/";
        buyHost = "https://buy.mallapi.example/";
        couponHzwHost = "https://coupon.mallapi.example/";
        recvaddrHost = "https://recvaddr.mallapi.example/";
        orderprocessHost = "https://orderprocess.mallapi.example/";
        btsHzwHost = "https://bts.mallapi.example/";
        sesHzwHost = "https://ses.mallapi.example/";
        msgboxHzwHost = "https://msgbox.mallapi.example/";
        msgboxCekidHost = "https://msgbox.shopapi.example/";
        msgHzwHost = "https://msg.mallapi.example/";
        cartCekidHost = "https://cart.shopapi.example/";
        cartHzwHost = "https://cart.mallapi.example/";
        aseHzwHost = "https://ase.mallapi.example/";
        promotionCekidHost = "https://promotion.shopapi.example/";
        cocHzwHost = "https://coc.mallapi.example/";
        imHzwHost = "https://im.mallapi.example/";
        imCekidHost = "https://im.shopapi.example/";
        popmanageHost = "https://popmanage.mallapi.example/";
        wCekidHost = "https://w.shopapi.example/";
        itemHzwHost = "https://item.mallapi.example/";
        einvoiceHost = "https://einvoice.shopapi.example/";
        activityCekidHost = "https://activity.shopapi.example/";
        category2Host = "https://category2.mallapi.example/";

        prismHost = "https://prism.shopapi.example/";
        soCekidHost = "https://so.shopapi.example/";
        activityHzwHost = "https://activity.mallapi.example/";
        recommendCekidHost = "https://recommend.shopapi.example/";

        recommendHzwHost = "https://recommend.mallapi.example/";
        financeinfoHost = "https://financeinfo.shopapi.example/";
        insuranceHost = "https://insurance.shopapi.example/";
        clsCekidHost = "https://cls.shopapi.example/";

        subscriberHzwHost = "https://subscriber.mallapi.example/";
        promotionHzwHost = "https://promotion.mallapi.example/";

        vcCekidHost = "https://vc.shopapi.example/";
        payHzwHost = "https://pay.mallapi.example/";
        vcHzwHost = "https://vc.mallapi.example/";
        wxapiHost = "https://wxapi.shopapi.example/";
        tfContentHost = "https://tfcontent.shopapi.example/";
        crmHzwHost = "https://crm.mallapi.example/";


        kapiHost = "https://kapi.mallapi.example/";
        inventoryHost = "https://inventory.mallapi.example/";

        vipCekidHost = "https://vip.shopapi.example/";
        shequCekidHost = "https://shequ.shopapi.example/";
        shequHzwHost = "https://shequ.mallapi.example/";
        lifeCekidHost = "https://life.shopapi.example/";
        partyCekidHost = "https://party.shopapi.example/";
        huodongCekidHost = "https://huodong.shopapi.example/";
        // As in debugHost, the storeapp field points to the scmmz subdomain.
        storeappCekidHost = "https://scmmz.shopapi.example/";
        addressHzwHost = "https://address.shopapi.example/";
        // This is the last assignment. Fields added to the enum need a matching line here and in
        // debugHost, or they stay null in both environments.
        itemCekidHost = "https://item.shopapi.example/";
    }
}
