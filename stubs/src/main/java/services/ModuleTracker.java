// Stand-in for the maker's module tracker (AppServices.getModuleTracker()).
// Builds tracking events; the analytics host is not part of this build, so a sent event is only logged.
package services;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModuleTracker {

    public Event createEvent() {
        return new Event();
    }

    public Event event() {
        return new Event();
    }

    public Event newEvent() {
        return new Event();
    }

    public Event start() {
        return new Event();
    }

    public static class Event {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        private Event set(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public Event setCategoryId(String v) {
            return set("categoryId", v);
        }

        public Event setEventId(String v) {
            return set("eventId", v);
        }

        public Event setParams(Map<String, String> v) {
            return set("params", v);
        }

        public Event setLabel(String v) {
            return set("label", v);
        }

        public Event setValue(String v) {
            return set("value", v);
        }

        public Event setExtraParams(Map<String, String> v) {
            return set("extraParams", v);
        }

        public Event setBusinessType(String v) {
            return set("businessType", v);
        }

        public Event setPageId(String v) {
            return set("pageId", v);
        }

        public Event setClickId(String v) {
            return set("clickId", v);
        }

        public Event setPosition(String v) {
            return set("position", v);
        }

        public Event setExtras(Map<String, String> v) {
            return set("extras", v);
        }

        public Event setBizType(String v) {
            return set("businessType", v);
        }

        public Event setPageParam(Map<String, String> v) {
            return set("params", v);
        }

        public Event setBlockId(String v) {
            return set("clickId", v);
        }

        public Event setPositionId(String v) {
            return set("position", v);
        }

        public Event setParam(Map<String, String> v) {
            return set("extras", v);
        }

        public Event module(String v) {
            return set("businessType", v);
        }

        public Event page(String v) {
            return set("pageId", v);
        }

        public Event params(Map<String, String> v) {
            return set("params", v);
        }

        public Event clickId(String v) {
            return set("clickId", v);
        }

        public Event position(String v) {
            return set("position", v);
        }

        public Event extras(Map<String, String> v) {
            return set("extras", v);
        }

        public Event extras2(Map<String, String> v) {
            return set("extras2", v);
        }

        public void postPageEvent() {
            send();
        }

        public void postClickEvent() {
            send();
        }

        public void sendClick() {
            send();
        }

        public void sendExposure(android.view.View view, int index) {
            set("exposureIndex", index);
            send();
        }

        public Map<String, Object> getFields() {
            return fields;
        }

        public void report() {
            send();
        }

        public void reportValue() {
            send();
        }

        public void send() {
            if (Log.isLoggable("ModuleTracker", Log.DEBUG)) {
                Log.d("ModuleTracker", fields.toString());
            }
        }
    }
}
