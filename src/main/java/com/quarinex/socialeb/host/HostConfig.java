/*
 * Holds the base URLs for HTTP requests and two query suffixes. serverHost is taken from AppConfig
 * when HostConfig is initialized. The nested HostUrls copies each host field of that ServerHost
 * into a static final constant the first time HostUrls is initialized. Changing serverHost after
 * that point does not alter HostUrls, but changing it before that point does.
 */
package com.quarinex.socialeb.host;

import com.quarinex.socialeb.app.AppConfig;

/**
 * 域名和路由
 */

public class HostConfig {

    /**
     * Both suffixes begin with '?', so they fit only URLs that do not already carry a query
     * string.
     */
    public static final String REFRESH_QUERY = "?refresh=no";
    public static final String SHARE_QUERY = "?cmd=share&sharetype=0";

    /**
     * This field is public and not final. HostUrls reads it once, during its own class
     * initialization, so any reassignment has to happen before HostUrls is first touched.
     */
    public static ServerHost serverHost = AppConfig.getServerHost();

    /**
     * None of these constants are compile-time constants, because each reads a field, so their
     * first use triggers HostUrls initialization and fixes their values for the rest of the
     * process.
     */
    public static class HostUrls {

        //http 请求用到的域名
        public static final String COUPON_CEKID_HOST = serverHost.couponCekidHost;
        public static final String USER_HOST = serverHost.userHost;
        public static final String SHORT_CEKID_HOST = serverHost.shortCekidHost;
        public static final String W_BASE_HOST = serverHost.wBaseHost;
        public static final String CMS_HOST = serverHost.cmsHost;
        public static final String CMS_CEKID_HOST = serverHost.cmsCekidHost;
        public static final String CPNS_CEKID_HOST = serverHost.cpnsCekidHost;
        public static final String YST_CEKID_HOST = serverHost.ystCekidHost;
        public static final String YOU_CEKID_HOST = serverHost.youCekidHost;
        public static final String SUBSCRIBER_CEKID_HOST = serverHost.subscriberCekidHost;
        public static final String POPAPI_WEB_HOST = serverHost.popapiWebHost;
        public static final String ORDER_HOST = serverHost.orderHost;
        /**
         * This is the only constant whose value differs between DEBUG and RELEASE; every other
         * host is identical in the two.
         */
        public static final String VERIFYCODE_HOST = serverHost.verifycodeHost;
        public static final String BROKERAGE_HOST = serverHost.brokerageHost;
        public static final String PASSPORT_HOST = serverHost.passportHost;
        public static final String COMMENT_HOST = serverHost.commentHost;
        public static final String ATTENTION_HOST = serverHost.attentionHost;
        public static final String POPAPI_HOST = serverHost.popapiHost;
        public static final String CMT_HOST = serverHost.cmtHost;
        public static final String APPDYN_HOST = serverHost.appdynHost;
        public static final String LC_CEKID_HOST = serverHost.lcCekidHost;
        public static final String BUY_HOST = serverHost.buyHost;
        public static final String COUPON_HZW_HOST = serverHost.couponHzwHost;
        public static final String RECVADDR_HOST = serverHost.recvaddrHost;
        public static final String ORDERPROCESS_HOST = serverHost.orderprocessHost;
        public static final String BTS_HZW_HOST = serverHost.btsHzwHost;
        public static final String SES_HZW_HOST = serverHost.sesHzwHost;
        public static final String MSGBOX_CEKID_HOST = serverHost.msgboxCekidHost;
        public static final String MSGBOX_HZW_HOST = serverHost.msgboxHzwHost;
        public static final String MSG_HZW_HOST = serverHost.msgHzwHost;
        public static final String CART_CEKID_HOST = serverHost.cartCekidHost;
        public static final String CART_HZW_HOST = serverHost.cartHzwHost;
        public static final String ASE_HZW_HOST = serverHost.aseHzwHost;
        public static final String PROMOTION_CEKID_HOST = serverHost.promotionCekidHost;
        public static final String COC_HZW_HOST = serverHost.cocHzwHost;
        public static final String IM_HZW_HOST = serverHost.imHzwHost;
        public static final String IM_CEKID_HOST = serverHost.imCekidHost;
        public static final String POPMANAGE_HOST = serverHost.popmanageHost;
        public static final String W_CEKID_HOST = serverHost.wCekidHost;
        public static final String ITEM_HZW_HOST = serverHost.itemHzwHost;
        public static final String EINVOICE_HOST = serverHost.einvoiceHost;
        public static final String ACTIVITY_CEKID_HOST = serverHost.activityCekidHost;
        public static final String CATEGORY2_HOST = serverHost.category2Host;

        /**
         * Like the hosts above, this ends in '/', so request paths appended to it should not start
         * with one.
         */
        public static final String PRISM_HOST = serverHost.prismHost;
        public static final String SO_CEKID_HOST = serverHost.soCekidHost;
        public static final String ACTIVITY_HZW_HOST = serverHost.activityHzwHost;
        public static final String RECOMMEND_CEKID_HOST = serverHost.recommendCekidHost;

        public static final String RECOMMEND_HZW_HOST = serverHost.recommendHzwHost;
        public static final String FINANCEINFO_HOST = serverHost.financeinfoHost;
        public static final String INSURANCE_HOST = serverHost.insuranceHost;
        public static final String CLS_CEKID_HOST = serverHost.clsCekidHost;

        public static final String SUBSCRIBER_HZW_HOST = serverHost.subscriberHzwHost;
        public static final String PROMOTION_HZW_HOST = serverHost.promotionHzwHost;

        public static final String VC_CEKID_HOST = serverHost.vcCekidHost;
        public static final String PAY_HZW_HOST = serverHost.payHzwHost;
        public static final String VC_HZW_HOST = serverHost.vcHzwHost;
        public static final String WXAPI_HOST = serverHost.wxapiHost;
        public static final String TF_CONTENT_HOST = serverHost.tfContentHost;
        public static final String CRM_HZW_HOST = serverHost.crmHzwHost;


        public static final String KAPI_HOST = serverHost.kapiHost;
        public static final String INVENTORY_HOST = serverHost.inventoryHost;

        public static final String VIP_CEKID_HOST = serverHost.vipCekidHost;
        public static final String SHEQU_CEKID_HOST = serverHost.shequCekidHost;
        public static final String SHEQU_HZW_HOST = serverHost.shequHzwHost;
        public static final String LIFE_CEKID_HOST = serverHost.lifeCekidHost;
        public static final String PARTY_CEKID_HOST = serverHost.partyCekidHost;
        public static final String HUODONG_CEKID_HOST = serverHost.huodongCekidHost;
        public static final String STOREAPP_CEKID_HOST = serverHost.storeappCekidHost;
        public static final String ADDRESS_HZW_HOST = serverHost.addressHzwHost;

        public static final String ITEM_CEKID_HOST = serverHost.itemCekidHost;
    }

    /**
     * An empty nested class with no members.
     */
    public static class HostPlaceholder {


    }


}
