/*
 * Holds search-page configuration. DataBean is the root, and each of its fields holds one of the
 * nested bean types. Every list starts null and is not created here, so each getter can return
 * null. HotKeyBean defines equality by name alone, so hot-word lists work with contains, indexOf
 * and hash sets keyed on the word. SearchAdvertBean is an AdapterItem, so an advert can be put
 * straight into an AdapterItem list. Unlike most models here, these beans are not Serializable, so
 * they cannot go into a Bundle as they are.
 */
package com.example.kwmodulesearch.model;

import android.text.TextUtils;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidProguardBean;

import java.util.List;

/**
 * CMS search-page configuration: default and hot words, channel hot lists, keyword coupons,
 * store and banner adverts, the suggest switch and the result-list advert.
 */
public class CMSHotDefaultKeyBean implements KidProguardBean {
    /**
     * Stays null until set. Readers check it before any getter on DataBean.
     */
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements KidProguardBean {
        /**
         * Holds HotKeyBean items, the same type ChannelBean.data holds, so the name-only equality
         * applies to both lists.
         */
        private List<HotKeyBean> hotKey;
        /**
         * DefaultBean has the same fields as HotKeyBean but no equals override, so default words
         * compare by identity, not by name.
         */
        private List<DefaultBean> defaultKey;
        /**
         * A single string, unlike the list fields around it.
         */
        private String guideKey;
        private List<ChannelBean> channelList;
        private List<CouponBean> couponList;
        private List<StoreBean> storeKey;
        private List<BannerBean> banner;
        /**
         * A single object. When it is null there is no switch to read, and a present switch
         * reports open as false unless set.
         */
        private SuggestSwitchBean suggestSwitch;
        /**
         * Items are AdapterItem, so they can be added to an AdapterItem list without wrapping.
         */
        private List<SearchAdvertBean> searchAdvertList;
        private List<CategoryBean> categoryList;
        public List<HotKeyBean> getHotKey() { return hotKey; }
        public void setHotKey(List<HotKeyBean> hotKey) { this.hotKey = hotKey; }
        public List<DefaultBean> getDefaultKey() { return defaultKey; }
        public void setDefaultKey(List<DefaultBean> defaultKey) { this.defaultKey = defaultKey; }
        public String getGuideKey() { return guideKey; }
        public void setGuideKey(String guideKey) { this.guideKey = guideKey; }
        public List<ChannelBean> getChannelList() { return channelList; }
        public void setChannelList(List<ChannelBean> channelList) { this.channelList = channelList; }
        public List<CouponBean> getCouponList() { return couponList; }
        public void setCouponList(List<CouponBean> couponList) { this.couponList = couponList; }
        public List<StoreBean> getStoreKey() { return storeKey; }
        public void setStoreKey(List<StoreBean> storeKey) { this.storeKey = storeKey; }
        public List<BannerBean> getBanner() { return banner; }
        public void setBanner(List<BannerBean> banner) { this.banner = banner; }
        public SuggestSwitchBean getSuggestSwitch() { return suggestSwitch; }
        public void setSuggestSwitch(SuggestSwitchBean suggestSwitch) { this.suggestSwitch = suggestSwitch; }
        public List<SearchAdvertBean> getSearchAdvertList() { return searchAdvertList; }
        public void setSearchAdvertList(List<SearchAdvertBean> searchAdvertList) { this.searchAdvertList = searchAdvertList; }
        public List<CategoryBean> getCategoryList() { return categoryList; }
        public void setCategoryList(List<CategoryBean> categoryList) { this.categoryList = categoryList; }
    }
    public static class HotKeyBean implements KidProguardBean {
        private String name;
        private String link;
        private String image;
        private String image_link;
        /**
         * The no-arg constructor leaves every field null. The name constructor builds a probe:
         * list.indexOf(new HotKeyBean("milk")) finds the configured "milk" entry, which carries
         * the link and image.
         */
        public HotKeyBean() {
        }

        public HotKeyBean(String name) {
            this.name = name;
        }

        /** Hot words are the same word when their names are equal; the link is looked up by name. */
        @Override
        public boolean equals(Object o) {
            // Only the name is compared. Two entries with the same name but different links are
            // equal, so a HashSet keeps just one. TextUtils.equals also makes two null names
            // equal.
            return o instanceof HotKeyBean && TextUtils.equals(name, ((HotKeyBean) o).name);
        }

        @Override
        public int hashCode() {
            // Matches equals: 0 for a null name, otherwise the name's hash. If one of equals or
            // hashCode changes, the other must change with it.
            return name == null ? 0 : name.hashCode();
        }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getImage_link() { return image_link; }
        public void setImage_link(String image_link) { this.image_link = image_link; }
    }
    /**
     * Default word. Without equals or hashCode overrides, two beans with the same name are still
     * different objects.
     */
    public static class DefaultBean implements KidProguardBean {
        private String name;
        private String link;
        private String image;
        private String image_link;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getImage_link() { return image_link; }
        public void setImage_link(String image_link) { this.image_link = image_link; }
    }
    /**
     * A channel name with its own list of hot words. data stays null until set.
     */
    public static class ChannelBean implements KidProguardBean {
        private String channelName;
        private List<HotKeyBean> data;
        public String getChannelName() { return channelName; }
        public void setChannelName(String channelName) { this.channelName = channelName; }
        public List<HotKeyBean> getData() { return data; }
        public void setData(List<HotKeyBean> data) { this.data = data; }
    }
    /**
     * Pairs keywords with a couponId. Both are plain strings and nothing here parses keywords.
     */
    public static class CouponBean implements KidProguardBean {
        private String keywords;
        private String couponId;
        public String getKeywords() { return keywords; }
        public void setKeywords(String keywords) { this.keywords = keywords; }
        public String getCouponId() { return couponId; }
        public void setCouponId(String couponId) { this.couponId = couponId; }
    }
    /**
     * Store advert entry. It keeps businessid and storeid as separate strings, both null until
     * set.
     */
    public static class StoreBean implements KidProguardBean {
        private String keyword;
        private String pic;
        private String businessid;
        private String storeid;
        public String getKeyword() { return keyword; }
        public void setKeyword(String keyword) { this.keyword = keyword; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getBusinessid() { return businessid; }
        public void setBusinessid(String businessid) { this.businessid = businessid; }
        public String getStoreid() { return storeid; }
        public void setStoreid(String storeid) { this.storeid = storeid; }
    }
    public static class BannerBean implements KidProguardBean {
        private String image;
        private String link;
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
    }
    /**
     * open is false until set, so a present switch with no value reads as closed.
     */
    public static class SuggestSwitchBean implements KidProguardBean {
        private boolean open;
        private String icon;
        private String link;
        public boolean isOpen() { return open; }
        public void setOpen(boolean open) { this.open = open; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
    }
    public static class CategoryBean implements KidProguardBean {
        private String title;
        private String image;
        private String link;
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
    }
    /**
     * getOrder returns a constant that differs from the other AdapterItem beans here (1, 2, 3, 12,
     * 701).
     */
    public static class SearchAdvertBean implements KidProguardBean, AdapterItem {
        private String keyword;
        private String image;
        private String link;
        /** Shown by the result list's advert row. */
        @Override
        public int getOrder() {
            return 105;
        }

        public String getKeyword() { return keyword; }
        public void setKeyword(String keyword) { this.keyword = keyword; }
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
    }
}
