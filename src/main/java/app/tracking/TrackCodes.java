/*
 * Fixed codes that TrackHelper sends with category and click tracking.
 */
package app.tracking;

public class TrackCodes {

    /**基础埋点**/
    public static final String CATEGORY_CODE = "10000";
    public static final String ACTION_CODE = "024";
    public static final String EVENT_CODE = "100001";
}
