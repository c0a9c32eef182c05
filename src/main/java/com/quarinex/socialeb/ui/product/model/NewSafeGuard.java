/*
 * Plain bean for one guarantee entry: a title, a second title in title_fu, an icon image, a link
 * and a select flag, each returned exactly as last set.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * One service guarantee or return rule shown in the service row and the safeguard dialog.
 */
public class NewSafeGuard {

    private String title;
    private String title_fu;
    private String image;
    private String link;
    /**
     * select is the only field that tracks on-screen state; it starts false and changes only
     * through setSelect.
     */
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_fu() {
        return title_fu;
    }

    public void setTitle_fu(String title_fu) {
        this.title_fu = title_fu;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
