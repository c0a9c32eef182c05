// Stand-in for the maker's component library: one analytics record (exposure, click, page), built field by field.
package com.quarinex.component.function.statistic;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackEvent {

    private final Map<String, Object> fields;

    private TrackEvent(Map<String, Object> fields) {
        this.fields = fields;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public void setStarttime(String starttime) {
        fields.put("starttime", starttime);
    }

    public void setEndtime(String endtime) {
        fields.put("endtime", endtime);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(fields);
    }

    public static class Builder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        public Builder setActionCode(String value) {
            fields.put("actionCode", value);
            return this;
        }

        public Builder setBlockId(String value) {
            fields.put("blockId", value);
            return this;
        }

        public Builder setBusinessId(String value) {
            fields.put("businessId", value);
            return this;
        }

        public Builder setBusinessType(String value) {
            fields.put("businessType", value);
            return this;
        }

        public Builder setChannelId(String value) {
            fields.put("channelId", value);
            return this;
        }

        public Builder setClickTime(String value) {
            fields.put("clickTime", value);
            return this;
        }

        public Builder setContent(String value) {
            fields.put("content", value);
            return this;
        }

        public Builder setEventId(String value) {
            fields.put("eventId", value);
            return this;
        }

        public Builder setEventType(String value) {
            fields.put("eventType", value);
            return this;
        }

        public Builder setExposureTime(String value) {
            fields.put("exposureTime", value);
            return this;
        }

        public Builder setExtra(String value) {
            fields.put("extra", value);
            return this;
        }

        public Builder setHideTime(String value) {
            fields.put("hideTime", value);
            return this;
        }

        public Builder setMsgId(String value) {
            fields.put("msgId", value);
            return this;
        }

        public Builder setPageId(String value) {
            fields.put("pageId", value);
            return this;
        }

        public Builder setPageType(String value) {
            fields.put("pageType", value);
            return this;
        }

        public Builder setPlatformId(String value) {
            fields.put("platformId", value);
            return this;
        }

        public Builder setProductId(String value) {
            fields.put("productId", value);
            return this;
        }

        public Builder setRelatedProduct(String value) {
            fields.put("relatedProduct", value);
            return this;
        }

        public Builder setShowTime(String value) {
            fields.put("showTime", value);
            return this;
        }

        public Builder setColumn(int value) {
            fields.put("column", value);
            return this;
        }

        public Builder setColumnCount(int value) {
            fields.put("columnCount", value);
            return this;
        }

        public Builder setPosition(int value) {
            fields.put("position", value);
            return this;
        }

        public Builder setRow(int value) {
            fields.put("row", value);
            return this;
        }

        public TrackEvent build() {
            return new TrackEvent(new LinkedHashMap<>(fields));
        }
    }
}
