/*
 * Holds the string codes used to tag pages and events for tracking.
 */
package app.tracking2;

public class PageCodes {

    public static final String channelCode = "017";

    /**
     * These two defaults are not final and can be reassigned at run time.
     */
    public static String defaultBizCode = "090201";
    public static String defaultTypeCode = "001";

    public static final String loginPageCode = "100001";
    public static final String registerPageCode = "100002";
    public static final String mineEventCode = "100006";
    public static final String invitationPageCode = "100007";
    public static final String shopEventCodeF = "100010";
    public static final String shopEventCodeG = "100011";
    public static final String shopEventCodeH = "100012";
    public static final String shopEventCodeI = "100013";

    /**
     * These equal shopEventCodeF, H and I, so an event sent under J, K or L carries the same code
     * as its pair.
     */
    public static final String shopEventCodeJ = "100010";
    public static final String shopEventCodeK = "100012";
    public static final String shopEventCodeL = "100013";
}
