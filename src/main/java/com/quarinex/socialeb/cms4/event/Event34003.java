/*
 * Immutable event that pairs a sender id with a selected position. Both fields are final and set
 * once by the constructor.
 */
package com.quarinex.socialeb.cms4.event;

/**
 * 34003 时间段选中同步：eventid 为发送方标识，position 为选中位置
 */
public class Event34003 {

    private final int eventid;
    private final int position;

    public Event34003(int eventid, int position) {
        this.eventid = eventid;
        this.position = position;
    }

    public int getEventid() {
        return eventid;
    }

    public int getPosition() {
        return position;
    }
}
