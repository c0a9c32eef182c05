// Stand-in for the maker's CMS template engine: the CMS 4 image module (20013).
package com.quarinex.template.model;

import java.io.Serializable;
import java.util.List;

public class Cms4Model20013 extends CmsBaseModel {
    private DataEntity data;

    public DataEntity getData() { return data; }
    public void setData(DataEntity data) { this.data = data; }

    @Override
    public boolean isValid() {
        return data != null && data.getList() != null && !data.getList().isEmpty();
    }

    public static class DataEntity implements Serializable {
        private List<ImageEntity> list;

        public List<ImageEntity> getList() { return list; }
        public void setList(List<ImageEntity> list) { this.list = list; }

        public static class ImageEntity implements Serializable {
            private String image;
            private String link;
            private String title;

            public String getImage() { return image; }
            public void setImage(String image) { this.image = image; }
            public String getLink() { return link; }
            public void setLink(String link) { this.link = link; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
        }
    }
}
