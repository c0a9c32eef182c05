/*
 * A LitePal-persisted row holding one prompt's content: a title and body text, two buttons that
 * each have a label and a link, and a link for the prompt as a whole. PromptManager copies these
 * fields between stored and incoming rows and into detached copies.
 */
package app.prompt;

import org.litepal.crud.LitePalSupport;

public class PromptContent extends LitePalSupport {
    //标题
    private String title;

    //文本
    private String text;
    /**
     * Row id; PromptManager updates a stored content row by this value, and
     * PromptMessage.getContentModel finds content by matching this id against the message's own
     * id.
     */
    private int id;

    //按钮1
    private String cancelBtnText;
    private String cancelBtnLink;

    //按钮2
    private String okBtnText;
    private String okBtnLink;

    //整体跳转
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
