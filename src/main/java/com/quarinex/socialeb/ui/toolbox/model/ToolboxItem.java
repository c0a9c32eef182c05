/*
 * Holds the data for one toolbox popup entry: view type, title, icon resource id, icon URL, unread
 * count and link. Constructors leave any field they don't take at Java defaults, 0 or null.
 * getOrder returns 0 for every item.
 */
package com.quarinex.socialeb.ui.toolbox.model;

import com.quarinex.component.base.AdapterItem;

public class ToolboxItem implements AdapterItem {

    /**
     * BoxViewAdapter reports this as the row's view type.
     */
    private int type;
    private String title;
    /**
     * Treated as a drawable resource id and loaded only when positive and iconUrl is empty.
     */
    private int icon;
    private String iconUrl;
    /**
     * Shown as a badge when positive; 100 or more displays as "99+".
     */
    private int msgCount;
    private String link;

    public ToolboxItem() {
    }

    public ToolboxItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public ToolboxItem(int type, String title, int icon, int msgCount) {
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.msgCount = msgCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int getOrder() {
        return 0;
    }
}
