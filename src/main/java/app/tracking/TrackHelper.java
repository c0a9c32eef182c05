/*
 * Static entry points for analytics, each forwarding to the track client held by AppServices and
 * doing nothing when either the services instance or its client is null. Plain events, full
 * category, action and label events, flushes and click events all take this path. Click helpers
 * build a TrackModule with the fixed action code, and trackAction sends a click under the fixed
 * event code with the caller's source id.
 */
package app.tracking;

import com.quarinex.component.function.statistic.TrackModule;

import services.AppServices;

public class TrackHelper {


    public static void trackEvent(String event) {
        trackEventWithExtra(event, null);
    }

    public static void trackEventWithExtra(String event, String extra) {

        if (AppServices.getInstance() != null
                && AppServices.getInstance().getTrackClient()
                != null) {
            AppServices.getInstance().getTrackClient().trackEvent(event, extra);
        }

    }

    public static void trackEventWithParam(String event, String param) {
        trackEventWithExtra(event, param);
    }

    /**
     * Passes the fixed category code and action code in the second and fourth positions, with no
     * label.
     */
    public static void trackCategory(String category) {

        if (AppServices.getInstance() != null
                && AppServices.getInstance().getTrackClient()
                != null) {
            AppServices.getInstance().getTrackClient().trackFull(category, TrackCodes.CATEGORY_CODE, null, TrackCodes.ACTION_CODE);
        }


    }

    public static void trackFull(String category, String action, String label, String extra) {

        if (AppServices.getInstance() != null
                && AppServices.getInstance().getTrackClient()
                != null) {
            AppServices.getInstance().getTrackClient().trackFull(category, action, label, extra);
        }

    }

    public static void flush() {

        if (AppServices.getInstance() != null
                && AppServices.getInstance().getTrackClient()
                != null) {
            AppServices.getInstance().getTrackClient().flush();
        }

    }

    /**
     * eid and sid become the module's event and source ids, sent as a click.
     */
    public static void trackClickEvent(String eid, String sid, String extra) {

        if (AppServices.getInstance() != null
                && AppServices.getInstance().getTrackClient()
                != null) {
            TrackModule module = new TrackModule.Builder().actionCode(TrackCodes.ACTION_CODE)
                    .eventId(eid).sourceId(sid).extra(extra).build();
            AppServices.getInstance().getTrackClient().track(TrackModule.MaiDianType.CLICK, module);
        }

    }


    /**用户操作行为**/
    public static void trackAction(String sid){
        trackActionWithParam(sid,null);
    }

    public static void trackActionWithParam(String sid,String extra){
        trackClickEvent(TrackCodes.EVENT_CODE,sid,extra);
    }

}
