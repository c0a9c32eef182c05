/*
 * String constants for opening a WeChat mini program: origin id, app code, home page path and
 * scene type, the last one kept as text.
 */
package app.constants;

public class MiniProgramConfig {

    public static final String wechatOriginId = "YOUR_WECHAT_MINI_PROGRAM_ORIGIN_ID";

    public static final String sjdsAppCode = "hzwsjds";
    public static final String homePagePath = "hzw_sjds_home_page";
    public static final String sceneType = "9";
}
