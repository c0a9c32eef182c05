// Stand-in for the maker's CMS template engine: an image with its link and title.
package com.quarinex.template.model;

import java.io.Serializable;

public class CmsImageLink implements Serializable {
    private String image;
    private String link;
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
