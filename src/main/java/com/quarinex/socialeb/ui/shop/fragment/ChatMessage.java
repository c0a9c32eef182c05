/*
 * Holds one chat entry as four mutable values (sender name, time text, message body and an int
 * image id) that the constructor sets together and the accessors read or replace one at a time.
 */
package com.quarinex.socialeb.ui.shop.fragment;

public class ChatMessage {

    private String username;
    private String time;
    private String message;
    private int img_id;


    /**
     * All four values are stored as given, with no null or format checks; the time stays plain
     * text and is never parsed here.
     */
    public ChatMessage(String username, String time, String message, int img_id) {
        this.username = username;
        this.time = time;
        this.message = message;
        this.img_id = img_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }
}
