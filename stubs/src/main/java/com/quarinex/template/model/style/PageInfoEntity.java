// Stand-in for the maker's CMS template engine: a CMS page's ids, title and background.
package com.quarinex.template.model.style;

import java.io.Serializable;

public class PageInfoEntity implements Serializable {
    private String siteId;
    private String pageId;
    private String title;
    private BackgroundEntity background;

    public static class BackgroundEntity implements Serializable {
        private String repeat;
        private String color;
        private String image;

        public String getRepeat() { return repeat; }
        public void setRepeat(String v) { repeat = v; }
        public String getColor() { return color; }
        public void setColor(String v) { color = v; }
        public String getImage() { return image; }
        public void setImage(String v) { image = v; }
    }

    public String getSiteId() { return siteId; }
    public void setSiteId(String v) { siteId = v; }
    public String getPageId() { return pageId; }
    public void setPageId(String v) { pageId = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public BackgroundEntity getBackground() { return background; }
    public void setBackground(BackgroundEntity v) { background = v; }
}
