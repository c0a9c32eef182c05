package com.example.kwmodulesearch.model;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class SearchConsultantResponseBean implements KidProguardBean, Serializable {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements KidProguardBean, Serializable {
        private List<RowObj> rows;

        public List<RowObj> getRows() {
            return rows;
        }

        public void setRows(List<RowObj> rows) {
            this.rows = rows;
        }
    }

    public static class RowObj implements KidProguardBean, Serializable, AdapterItem {
        private String headUrl;
        private String name;
        private String starLevelText;
        private String age;
        private String storeName;
        private String profile;
        private int starLevel;
        private String sourceCode;
        private String uid;
        private String id;
        private String contentType;
        private String coverPath;
        private String columnTag;
        private String titleText;
        private String artClassName;
        private String readNum;
        private List<SearchShopResponseBean.Facility> facilitys;
        private String photo;
        private String address;
        private int distance;
        private String newStore;
        private String artContent;
        private List<String> amskeywordstr;
        private String minutes;
        private String storeCode;
        private String storeId;

        @Override
        public int getOrder() {
            return 5;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStarLevelText() {
            return starLevelText;
        }

        public void setStarLevelText(String starLevelText) {
            this.starLevelText = starLevelText;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public void setStarLevel(int starLevel) {
            this.starLevel = starLevel;
        }

        public String getSourceCode() {
            return sourceCode;
        }

        public void setSourceCode(String sourceCode) {
            this.sourceCode = sourceCode;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getColumnTag() {
            return columnTag;
        }

        public void setColumnTag(String columnTag) {
            this.columnTag = columnTag;
        }

        public String getTitleText() {
            return titleText;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }

        public String getArtClassName() {
            return artClassName;
        }

        public void setArtClassName(String artClassName) {
            this.artClassName = artClassName;
        }

        public String getReadNum() {
            return readNum;
        }

        public void setReadNum(String readNum) {
            this.readNum = readNum;
        }

        public List<SearchShopResponseBean.Facility> getFacilitys() {
            return facilitys;
        }

        public void setFacilitys(List<SearchShopResponseBean.Facility> facilitys) {
            this.facilitys = facilitys;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getNewStore() {
            return newStore;
        }

        public void setNewStore(String newStore) {
            this.newStore = newStore;
        }

        public String getArtContent() {
            return artContent;
        }

        public void setArtContent(String artContent) {
            this.artContent = artContent;
        }

        public List<String> getAmskeywordstr() {
            return amskeywordstr;
        }

        public void setAmskeywordstr(List<String> amskeywordstr) {
            this.amskeywordstr = amskeywordstr;
        }

        public String getMinutes() {
            return minutes;
        }

        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
