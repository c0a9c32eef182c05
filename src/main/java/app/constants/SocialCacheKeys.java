/*
 * Four string keys for social data; socialInfoKey equals PreferenceKeys.socialInfoAltKey
 * ("social_info").
 */
package app.constants;

public class SocialCacheKeys {
    public static final String socialInfoKey = "social_info";
    public static final String shareConfigKey = "share_config";

    public static final String inviteInfoKey = "invite_info";
    public static final String shopBarKey = "shop_bar";
}
