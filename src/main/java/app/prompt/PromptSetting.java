/*
 * A stored prompt setting with display text, icon and link, ordered by priority, where 0 keeps it
 * out of PromptManager's readers. setting_id is the string key PromptManager matches updates on,
 * derived from id when settings are loaded from JSON.
 */
package app.prompt;

import org.litepal.crud.LitePalSupport;

public class PromptSetting extends LitePalSupport {
    //优先级  0为默认，默认则不展示
    private int priority;

    private String link;

    private String text;

    private String icon;

    private String setting_id;

    /**
     * Id parsed from JSON before saveSettingsFromJson copies it into setting_id.
     */
    private int id;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSetting_id() {
        return setting_id;
    }

    public void setSetting_id(String setting_id) {
        this.setting_id = setting_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
