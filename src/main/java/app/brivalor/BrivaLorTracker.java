/*
 * Implements ShopTracker by sending analytics events through the module tracker from AppServices.
 * Every event carries the same business type, page id and position, and events differ only in
 * their click id and extras map. Click ids are fixed per method, chosen from a pair by a boolean,
 * or passed in by the caller. The shop id under "popid" comes either from a parameter or from
 * BrivaLorPrefs, which gives null when no id has been saved.
 */
package app.brivalor;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import services.AppServices;

public class BrivaLorTracker implements ShopTracker {

    /**
     * Used by every method except trackShopHome: it fixes business type, page id and position, and
     * passes the extras map on as given.
     */
    private static void sendEvent(String clickId, Map<String, String> map) {
        AppServices.getInstance().getModuleTracker().event()
                .setBusinessType("001")
                .setPageId("280197")
                .setClickId(clickId)
                .setPosition("0")
                .setExtras(map)
                .send();
    }

    /**
     * Adds "popid" to the caller's own map rather than to a copy, replacing any popid already
     * there; a null map is swapped for a new empty one. The value is whatever BrivaLorPrefs holds,
     * possibly null.
     */
    private static void sendEventWithPopId(String clickId, Map<String, String> paramMap) {
        Map<String, String> map;
        if (paramMap != null) {
            map = paramMap;
        } else {
            map = new HashMap<>();
        }
        map.put("popid", BrivaLorPrefs.getBrivaLorId());
        sendEvent(clickId, map);
    }

    /**
     * Sends an extras map that holds only the saved shop id.
     */
    private static void sendPopIdEvent(String clickId) {
        Map<String, String> map = new HashMap<>();
        map.put("popid", BrivaLorPrefs.getBrivaLorId());
        sendEvent(clickId, map);
    }

    @Override
    public void trackShopTab(String popId, String tabName) {
        Map<String, String> map = new HashMap<>();
        map.put("popid", popId);
        map.put("tabname", tabName);
        // The click id here is the same string as the page id.
        sendEvent("280197", map);
    }

    @Override
    public void trackSkuEvent(String clickId, String popId, String skuId) {
        // skuid is left out when skuId is null or empty, so the map then holds popid alone.
        Map<String, String> map = new HashMap<>(2);
        map.put("popid", popId);
        if (!TextUtils.isEmpty(skuId)) {
            map.put("skuid", skuId);
        }
        sendEvent(clickId, map);
    }

    @Override
    public void trackSkuImpression(String clickId, String popId, String skuId) {

    }

    @Override
    public void trackSkuClick(String clickId, String popId, String skuId) {
        Map<String, String> map = new HashMap<>(2);
        map.put("popid", popId);
        if (!TextUtils.isEmpty(skuId)) {
            map.put("skuid", skuId);
        }
        sendEvent(clickId, map);
    }

    @Override
    public void trackCategoryTap(String popId, String categoryId) {
        Map<String, String> map = new HashMap<>(2);
        map.put("popid", popId);
        map.put("categoryid", categoryId);
        // Tap and view send the same click id and extras, so the sent events cannot tell the two
        // apart.
        sendEvent("280203", map);
    }

    @Override
    public void trackCategoryView(String popId, String categoryId) {
        Map<String, String> map = new HashMap<>(2);
        map.put("popid", popId);
        map.put("categoryid", categoryId);
        sendEvent("280203", map);
    }

    @Override
    public void trackShopHome() {
        Map<String, String> map = new HashMap<>();
        map.put("popid", BrivaLorPrefs.getBrivaLorId());
        // Builds the event inline with the same fixed fields sendEvent uses, so it matches
        // sendPopIdEvent("280178").
        AppServices.getInstance().getModuleTracker().event()
                .setBusinessType("001")
                .setPageId("280197")
                .setClickId("280178")
                .setPosition("0")
                .setExtras(map)
                .send();
    }

    @Override
    public void trackTabSelect(String tabType) {
        Map<String, String> map = new HashMap<>();
        map.put("tabname", tabType);
        // The shop id comes from BrivaLorPrefs here, unlike trackShopTab, which takes it as a
        // parameter.
        sendEventWithPopId("280172", map);
    }

    @Override
    public void trackUrlOpen(String surl) {
        Map<String, String> map = new HashMap<>();
        map.put("surl", surl);
        sendEventWithPopId("280206", map);
    }

    @Override
    public void trackUrlShare(String surl) {
        Map<String, String> map = new HashMap<>();
        map.put("surl", surl);
        sendEventWithPopId("280207", map);
    }

    @Override
    public void trackFeedView(String feedId) {
        Map<String, String> map = new HashMap<>();
        map.put("feedid", feedId);
        sendEventWithPopId("280184", map);
    }

    @Override
    public void trackFeedClick(String feedId) {
        Map<String, String> map = new HashMap<>();
        map.put("feedid", feedId);
        sendEventWithPopId("280196", map);
    }

    @Override
    public void trackFeedDig(String feedId, String dig) {
        Map<String, String> map = new HashMap<>();
        map.put("feedid", feedId);
        map.put("dig", dig);
        // dig is sent as given, with no check for null or empty.
        sendEventWithPopId("280185", map);
    }

    @Override
    public void trackPageEnter() {
        String clickId = "280205";
        sendPopIdEvent(clickId);
    }

    @Override
    public void trackPageExit() {
        String clickId = "280171";
        sendPopIdEvent(clickId);
    }

    @Override
    public void trackBannerShow() {
        String clickId = "280190";
        sendPopIdEvent(clickId);
    }

    @Override
    public void trackBannerClick() {
        String clickId = "280189";
        sendPopIdEvent(clickId);
    }

    @Override
    public void trackFollowToggle(boolean selected) {
        // The boolean picks one of two click ids: true sends "280198" and false sends "280191".
        // The other toggle methods below follow the same pattern.
        String clickId = selected ? "280198" : "280191";
        sendPopIdEvent(clickId);
    }

    @Override
    public void trackSortToggle(boolean selected) {
        String clickId = selected ? "280201" : "280194";
        sendPopIdEvent(clickId);
    }

    @Override
    public void trackPriceToggle(boolean selected) {
        String clickId = selected ? "280200" : "280193";
        sendPopIdEvent(clickId);
    }

    @Override
    public void trackStockToggle(boolean selected) {
        String clickId = selected ? "280199" : "280192";
        sendPopIdEvent(clickId);
    }

    @Override
    public void trackSalesToggle(boolean selected) {
        String clickId = selected ? "280202" : "280195";
        sendPopIdEvent(clickId);
    }
}
