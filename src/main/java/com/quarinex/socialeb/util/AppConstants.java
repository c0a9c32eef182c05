/*
 * Holds app-wide constants: request codes, broadcast actions and codes, service endpoints, image
 * upload labels and hosts, third-party keys, domain suffixes and fixed region values. The nested
 * classes group the constants by use. Several URL constants in them are built from the outer
 * class's private host and query strings. Every value is a compile-time constant, so each use is
 * inlined where it is referenced and nothing here holds state.
 */
package com.quarinex.socialeb.util;

public class AppConstants {
	

	/**
	 * Each request code equals the number in its name; keep them distinct so a caller comparing
	 * returned codes can tell them apart.
	 */
	public static final int requestCode106 = 106;

	public static final int requestCode107 = 107;

	public static final int requestCode108 = 108;

	public static final int requestCode109 = 109;

	public static final int requestCode110 = 110;

	public static final int requestCode111 = 111;

	public static final int requestCode112 = 112;

	public static final int requestCode114 = 114;

	public static final int requestCode115 = 115;

	public static final int requestCode116 = 116;

	public static final int requestCode117 = 117;

	public static final int requestCode118 = 118;

	public static class BroadcastConstants {

		/**
		 * One action name is a plain word and one is dotted; the action types below are digit
		 * strings, not ints.
		 */
		public static final String CLEAR_SUCCESS_ACTION = "clear_success";
		public static final String RELOGIN_ACTION = "com.broadcast.relogin";

		public static final int CODE_18 = 18;
		public static final int CODE_ZERO = 0;
		public static final int CODE_NINE = 9;

		public static final String ACTION_TYPE_ONE = "1";

		public static final String ACTION_TYPE_FOUR = "4";
	}

	/**
	 * URL constants built by concatenation refer to outer-class fields declared further down.
	 * Those fields are compile-time strings, so the forward references are legal and are fully
	 * resolved when compiled.
	 */
	public static class UrlConstants {


		public static final String USER_INFO_URL = "https://user.mall.example/user/GetUserInfo";

		public static final String USER_INFO_ALT_URL = "https://user.mall.example/userinfo/GetUserInfo";

		public static final String MODIFY_BASIC_USER_INFO_URL = "https://user.mall.example/user/ModifyBasicUserInfo";

		public static final String MODIFY_WX_INFO_URL = "https://subscriber.service.example/subscriber-web/cpns/modifyWxInfo.do";

		public static final String QUERY_CPNS_SUB_INFO_URL = "https://subscriber.service.example/subscriber-web/cpns/queryCpnsSubInfo.do";

		/**
		 * Ends with a question mark, so a query string appended directly forms a complete URL.
		 */
		public static final String ADD_WECHAT_BIND_URL = "https://user.mall.example/user4wechat/AddWechatBind?";

		/**
		 * CMS_BASE_URL already ends in a slash, so the appended path starts without one.
		 */
		public static final String ABOUT_US_URL = CMS_BASE_URL + "publish/982/aboutus.html";

		public static final String HOME_TAB_URL = CMS_BASE_URL + "publish/982/channel/home-tab.json";


		public static final String ICON_URL = "https://st.mall.example/static/wx/assets/icon_rec/Icon-76.png";

		public static final String SELECT_TOTAL_PRICE_URL = "https://cpns.service.example/cps-web/provider/selectTotalPrice.do";
		
		public static final String STD_BALANCE_QUERY_URL = "https://yst.service.example/stdBalance/query.do";

		public static final String LOGOUT_URL = "https://user.mall.example/user/Logout";

		/**
		 * The share query already begins with a question mark, so status is added as a further
		 * ampersand parameter. The trailing placeholder must be filled with String.format, e.g. a
		 * status of 2 ends the URL in &status=2.
		 */
		public static final String SALES_URL = YOU_HOST + "mine/sales" + SHARE_QUERY + "&status=%s";

		public static final String CLIENTS_URL = YOU_HOST + "mine/clients" + SHARE_QUERY;

		public static final String SERVICES_URL = YOU_HOST + "mine/services" + SHARE_QUERY;

		/**
		 * Has one placeholder for String.format; the owner variant below writes its host in full
		 * and adds a role parameter.
		 */
		public static final String ITEM_URL = YOU_HOST + "item/%s.html";

		public static final String VERSION_URL = AppConstants.CMS_BASE_URL + "publish/982/version2017.json";

		public static final String GUIDE_URL = AppConstants.YOU_HOST + "service/guide.html";

		public static final String ALIPAY_ACCOUNT_URL = AppConstants.YOU_HOST + "mine/withdraw/alipay/account?cmd=share&sharetype=0&refresh=no";

		public static final String WECHAT_HELP_URL = CMS_BASE_URL + "publish/982/wechat-help.html?activeId=18&cmd=share&sharetype=0";

		public static final String OWNER_ITEM_URL = "https://you.service.example/item/%s.html?role=owner";

		public static final String WITHDRAW_URL = "https://you.service.example/mine/withdraw?cmd=share&sharetype=0";

        public static final String CASHIER_URL = "https://cms.service.example/publish/992/sjdsCashier.json";

		public static final String REVIEW_CONFIG_URL = "https://cms.service.example/publish/982/reviewConfig.json";

	}

	public static class ImageConstants {

		public static final String IMAGE_APP_ID = "YOUR_IMAGE_APP_ID";
		/**
		 * Type labels are plain lowercase strings; the hosts below are bare host names with no
		 * scheme or trailing slash.
		 */
		public static final String DYNAMIC_PIC_TYPE = "dynamicpic";

		public static final String ABROAD_PIC_TYPE = "abroadpic";

		public static final String KTALK_PIC_TYPE = "ktalkpic";

		public static final String ANDROID_DYNAMIC_TYPE = "android-dynamic";

		public static final String COMMUNITY_TYPE = "shequ";

		public static final String APPDATA_HOST = "appdata.service.example";

		public static final String IMS_MAIN_HOST = "ims.mall.example";

		public static final String IMS_SERVICE_HOST = "ims.service.example";

	}

	public static class ThirdPartyConfig {

		public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

		public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
		public static final String ALT_APP_ID = "YOUR_APP_KEY";

		public static final String SINA_REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

		/**
		 * One comma-separated scope list with no trailing comma, so adding a scope means adding a
		 * comma to the piece before it.
		 */
		public static final String SINA_SCOPES = "email," + "direct_messages_read," + "direct_messages_write,"
				+ "friendships_groups_read," + "friendships_groups_write," + "statuses_to_me_read,"
				+ "follow_app_official_microblog," + "invitation_write";

	}

	public static class DomainConstants {
		/**
		 * Both suffixes start with a dot; the service suffix holds the same text as the outer
		 * SERVICE_DOMAIN, so the two must be changed together.
		 */
		public static final String PORTAL_DOMAIN = ".portal.example";

		public static final String SERVICE_DOMAIN_SUFFIX = ".service.example";
	}


	private static final String USER_HOST = "https://user.mall.example/";

	private static final String W_HOST = "https://w.mall.example/";

	private static final String CMS_HOST = "https://cms.service.example/";

	private static final String CPNS_HOST = "https://cpns.service.example/";

	private static final String YST_HOST = "https://yst.service.example/";

	/**
	 * Its trailing slash means the paths appended in UrlConstants must not begin with one.
	 */
	private static final String YOU_HOST = "https://you.service.example/";

	private static final String SUBSCRIBER_HOST = "https://subscriber.service.example/";

	/**
	 * Must follow a path directly; any further parameter is joined with an ampersand.
	 */
	private static final String SHARE_QUERY = "?cmd=share&sharetype=0";


	public static final String CMS_BASE_URL = "https://cms.service.example/";

	/**
	 * The name of each constantN field gives its value; constant8000, constantOne and constantTwo
	 * are Strings, the rest are ints.
	 */
	public static final int constant9 = 9;

	public static final String constant8000 = "8000";

	public static final String MAIN_DOMAIN = ".mall.example";

	public static final String SERVICE_DOMAIN = ".service.example";

	public static final String constantOne = "1";

	public static final String constantTwo = "2";

	public static final int constant5 = 5;

	public static final int constant12 = 12;

	public static final int constant14 = 14;

	public static final String APP_CODE = "SHOPMALL";

	/**
	 * Three codes joined by underscores, and the middle one equals CITY_CODE.
	 */
	public static final String REGION_CODE_PATH = "320000_320100_320102";

	public static final String CITY_CODE = "320100";

	public static final String PROVINCE_TEXT = "江苏省";

	public static final String CITY_TEXT = "南京市";

	public static final String DISTRICT_TEXT = "玄武区";

	public static final String CITY_SUFFIX = "市";

	public static final int constantZero = 0;

	public static final int constant94 = 94;

	public static final int constant98 = 98;

	public static final int constant99 = 99;

	public static final int constant100 = 100;

	public static final int constant101 = 101;

	public static final int constant102 = 102;

	public static final int constant103 = 103;

	public static final int constant104 = 104;
}
