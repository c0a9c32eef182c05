// Stand-in for the maker's component library: one tracked action (code, event, source, extra) and its kind.
package com.quarinex.component.function.statistic;

public class TrackModule {

    public enum MaiDianType {
        CLICK, PAGE, EXPOSURE
    }

    private final String actionCode;
    private final String eventId;
    private final String sourceId;
    private final String extra;

    private TrackModule(Builder b) {
        actionCode = b.actionCode;
        eventId = b.eventId;
        sourceId = b.sourceId;
        extra = b.extra;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getEventId() {
        return eventId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "TrackModule{" + actionCode + "," + eventId + "," + sourceId + "," + extra + "}";
    }

    public static class Builder {
        private String actionCode;
        private String eventId;
        private String sourceId;
        private String extra;

        public Builder actionCode(String actionCode) {
            this.actionCode = actionCode;
            return this;
        }

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder sourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public TrackModule build() {
            return new TrackModule(this);
        }
    }
}
