/*
 * Sends analytics events through the tracker obtained from services.AppServices. Each static
 * method builds a fresh event, sets its category, event id and parameters, and reports it.
 * trackEvent passes its map through setParams and calls report(). The two label variants also set
 * a label and a value, turning an empty or null value into "0", pass the map through
 * setExtraParams and call reportValue(). EventIds holds the event id strings that callers pass in.
 */
package app.constants;

import android.text.TextUtils;

import java.util.Map;

public class TrackingHelper {

    /**
     * Category that trackEventWithLabel fills in itself; trackEvent and trackEventWithValue take
     * the category from the caller.
     */
    public static final String trackingCategoryId = "100";

    /**
     * Six-digit event id strings whose names repeat their values, so a changed value needs a
     * matching rename or the name misleads.
     */
    public static class EventIds {

        public static final String eventId100001 = "100001";
        public static final String eventId100002 = "100002";
        public static final String eventId100004 = "100004";
        public static final String eventId100005 = "100005";
        public static final String eventId100006 = "100006";
        public static final String eventId100007 = "100007";
        public static final String eventId100008 = "100008";
        public static final String eventId100012 = "100012";
        public static final String eventId100014 = "100014";
        public static final String eventId100015 = "100015";
        public static final String eventId100016 = "100016";
        public static final String eventId100017 = "100017";
        public static final String eventId100019 = "100019";
        public static final String eventId100020 = "100020";
        public static final String eventId100021 = "100021";
        public static final String eventId100022 = "100022";
        public static final String eventId100023 = "100023";
        public static final String eventId100024 = "100024";
        public static final String eventId100025 = "100025";
        public static final String eventId100026 = "100026";
        public static final String eventId100027 = "100027";
        public static final String eventId100028 = "100028";
        public static final String eventId100030 = "100030";
        public static final String eventId100031 = "100031";
        public static final String eventId100035 = "100035";
        public static final String eventId100085 = "100085";
        public static final String eventId100088 = "100088";

        public static final String eventId100032 = "100032";
        public static final String eventId100033 = "100033";
        public static final String eventId100034 = "100034";
        public static final String eventId100041 = "100041";
        public static final String eventId100042 = "100042";
        public static final String eventId100044 = "100044";
        public static final String eventId100045 = "100045";
        public static final String eventId100046 = "100046";
        public static final String eventId288981 = "288981";
        public static final String eventId288982 = "288982";
        public static final String eventId288983 = "288983";
    }

    /**
     * Sets no label or value, and reports through report() rather than reportValue().
     */
    public static void trackEvent(String categoryId, String eventId, Map<String, String> param){
        services.AppServices.getInstance().getModuleTracker().createEvent()
                .setCategoryId(categoryId).setEventId(eventId).setParams(param).report();
    }

    /**
     * For example, trackEventWithLabel("100001", "tab", "", m) reports category "100", label "tab"
     * and value "0", because TextUtils.isEmpty is true for both null and "".
     */
    public static void trackEventWithLabel(String eventId, String label, String value, Map<String, String> param){
        services.AppServices.getInstance().getModuleTracker().createEvent()
                .setCategoryId(trackingCategoryId).setEventId(eventId).setLabel(label).setValue(TextUtils.isEmpty(value)? "0": value).setExtraParams(param).reportValue();
    }

    /**
     * Same chain as trackEventWithLabel but with the caller's categoryId; passing
     * trackingCategoryId makes the two calls identical.
     */
    public static void trackEventWithValue(String categoryId, String eventId, String label, String value, Map<String, String> param){
        services.AppServices.getInstance().getModuleTracker().createEvent()
                .setCategoryId(categoryId).setEventId(eventId).setLabel(label).setValue(TextUtils.isEmpty(value)? "0": value).setExtraParams(param).reportValue();
    }
}
