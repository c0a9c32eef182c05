/*
 * Plain bean for one line: text and avatar are strings, and duration and interval are ints that
 * start at zero.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * One danmu line shown over the detail page: text, avatar, seconds on screen, seconds to the next.
 */
public class DanmuInfo {

    private String text;
    private String avatar;
    /**
     * Whole seconds as an int; zero until set and never checked here.
     */
    private int duration;
    /**
     * Whole seconds as an int; zero until set and never checked here.
     */
    private int interval;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
