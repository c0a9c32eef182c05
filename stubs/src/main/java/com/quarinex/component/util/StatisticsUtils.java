// Stand-in for the maker's component library: click and page-view reports, handed to the app's TrackClient.
package com.quarinex.component.util;

import services.AppServices;

public final class StatisticsUtils {

    private StatisticsUtils() {
    }

    /** A click or event: page, module, code, value, event id, extra. */
    public static void trackEvent(String page, String module, String code, String value, String event, String extra) {
        AppServices.getInstance().getTrackClient().trackEvent(page, module, code, value, event, extra);
    }

    /** A page view: page, module, code, value. */
    public static void trackEvent(String page, String module, String code, String value) {
        reportPage(page, module, code, value);
    }

    public static void reportPage(String page, String module, String code, String value) {
        AppServices.getInstance().getTrackClient().trackPage(page, module, code, value, null, null);
    }

    public static void reportPageEvent(String page, String module, String code, String value) {
        reportPage(page, module, code, value);
    }

    public static void reportPageView(String page, String module, String code, String value) {
        reportPage(page, module, code, value);
    }

    public static void report(String page, String module, String code, String value, String event, String extra) {
        trackEvent(page, module, code, value, event, extra);
    }

    public static void reportClick(String page, String module, String code, String value, String event, String extra) {
        trackEvent(page, module, code, value, event, extra);
    }

    public static void reportClickEvent(String page, String module, String code, String value, String event, String extra) {
        trackEvent(page, module, code, value, event, extra);
    }

    public static void reportEvent(String page, String module, String code, String value, String event, String extra) {
        trackEvent(page, module, code, value, event, extra);
    }

    public static void onEvent(String page, String module, String code, String value, String event, String extra) {
        trackEvent(page, module, code, value, event, extra);
    }

    public static void sendStatistics(String page, String module, String code, String value, String event, String extra) {
        trackEvent(page, module, code, value, event, extra);
    }

    public static void trackClick(String page, String module, String code, String value, String event, String extra) {
        trackEvent(page, module, code, value, event, extra);
    }
}
