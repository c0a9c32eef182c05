/*
 * Plain data holder for the butler's scheduled popups. It carries a response code and a list of
 * popups, each with an id, type, time window, priority, repeat flag, duration and display content.
 * Nothing here interprets the values: numbers are 0 and references null until set.
 */
package com.quarinex.kwmoduleai.butler.model;

import java.util.List;

/**
 * The butler's scheduled messages (service/resources): code 0 on success, data the popups.
 */
public class ButlerResponse {
    /**
     * An int, so a response that never sets it reads as 0, the success value.
     */
    private int code;
    /**
     * Null until set. The getter returns this same list object.
     */
    private List<ScheduledPopup> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ScheduledPopup> getData() {
        return data;
    }

    public void setData(List<ScheduledPopup> data) {
        this.data = data;
    }

    public static class ScheduledPopup {
        private int id;
        /**
         * The butler's own messages carry ButlerService.BUTLER_MESSAGE_TYPE, 101, as their type.
         */
        private int type;
        private String start;
        /**
         * start and end stay raw strings. Nothing here parses them as dates or checks that start
         * comes before end.
         */
        private String end;
        private int priority;
        private boolean repeat;
        private int duration;
        /**
         * Null until set; holds the texts and links the popup shows.
         */
        private PopupContent content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public boolean isRepeat() {
            return repeat;
        }

        public void setRepeat(boolean repeat) {
            this.repeat = repeat;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public PopupContent getContent() {
            return content;
        }

        public void setContent(PopupContent content) {
            this.content = content;
        }

    }

    /**
     * The cancel and ok buttons each pair a text with a link, separate from the popup's own link.
     * All are plain strings, null when unset, and nothing here checks them.
     */
    public static class PopupContent {
        private String title;
        private String text;
        private String link;
        private String cancelBtnText;
        private String cancelBtnLink;
        private String okBtnText;
        private String okBtnLink;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getCancelBtnText() {
            return cancelBtnText;
        }

        public void setCancelBtnText(String cancelBtnText) {
            this.cancelBtnText = cancelBtnText;
        }

        public String getCancelBtnLink() {
            return cancelBtnLink;
        }

        public void setCancelBtnLink(String cancelBtnLink) {
            this.cancelBtnLink = cancelBtnLink;
        }

        public String getOkBtnText() {
            return okBtnText;
        }

        public void setOkBtnText(String okBtnText) {
            this.okBtnText = okBtnText;
        }

        public String getOkBtnLink() {
            return okBtnLink;
        }

        public void setOkBtnLink(String okBtnLink) {
            this.okBtnLink = okBtnLink;
        }

    }
}
