/*
 * Holds one material post as deserialized data and derives the text, media lists and share link
 * shown for it. The post's body is an ordered detail list whose entries are typed: 1 for text, 2
 * for a picture URL, 3 for a video URL with its cover image. The getters scan that list in order
 * and treat a null or empty list as no content. handleUnicode rewrites the first text entry in
 * place, so it should run before getShowedContent when the decoded text is wanted. The share link
 * combines the product id with referral values taken from cached social info.
 */
package com.quarinex.socialeb.ui.material.beans;

import android.text.TextUtils;

import app.constants.ApiUrls;

import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.StringUtils;

import common.CommonConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemMaterialPostBean implements CommonConstants, Serializable {

    private int id;
    private int uid;
    private String nickname;
    private String photo;
    private int skuId;
    private String skuTitle;
    private String firstPicUrl;
    private int skuPrice;
    private int channel;
    private int category;
    private int status;
    private String reason;
    private long publishTime;
    private int whiteType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * A null or empty nickname falls back to a fixed display name.
     */
    public String getNickname() {
        if (!TextUtils.isEmpty(nickname)) return nickname;
        else return "小树官方";
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    public String getFirstPicUrl() {
        return firstPicUrl;
    }

    public void setFirstPicUrl(String firstPicUrl) {
        this.firstPicUrl = firstPicUrl;
    }

    public int getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(int skuPrice) {
        this.skuPrice = skuPrice;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getWhiteType() {
        return whiteType;
    }

    public void setWhiteType(int whiteType) {
        this.whiteType = whiteType;
    }

    /**
     * Entries keep the order they were set in, and the getters below rely on that order when
     * picking the first text or video entry.
     */
    private List<DetailListBean> detailList;

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    // returns the first text entry (type 1)
    public String getShowedContent() {
        List<DetailListBean> contents = this.getDetailList();
        // Returns an empty string, not null, when there is no detail list or no text entry, so
        // callers can concatenate the result directly.
        if (contents == null || contents.isEmpty()) {
            return "";
        }
        for (DetailListBean item : contents) {
            if (item.getType() == 1) {
                return item.getContent();
            }
        }
        return "";
    }


    /**
     * The text, a fixed phrase and the link are joined in that order; with no text entry, the
     * result starts with the phrase.
     */
    public String getShareContent(String shareLink) {
        return getShowedContent() + " 点击链接直达 " + shareLink;
    }


    // collects all picture entries (type 2)
    public List<String> getShowedPics() {
        List<String> pics = new ArrayList<>();
        List<DetailListBean> contents = this.getDetailList();
        // Returns a new empty list rather than null, so callers can iterate without a check.
        if (contents == null || contents.isEmpty()) {
            return pics;
        }
        for (DetailListBean item : contents) {
            if (item.getType() == 2) {
                pics.add(item.getContent());
            }
        }
        return pics;
    }

    // returns at most the first video entry (type 3)
    public List<String> getShowedVideo() {
        List<String> pics = new ArrayList<>();
        List<DetailListBean> contents = this.getDetailList();
        if (contents == null || contents.isEmpty()) {
            return pics;
        }
        // Stops at the first match, so the list holds zero or one URL even when several video
        // entries exist.
        for (DetailListBean item : contents) {
            if (item.getType() == 3) {
                pics.add(item.getContent());
                break;
            }
        }
        return pics;
    }

    public String getOriginShareLink() {
        // Example: a skuId of 42 becomes the string "42" through concatenation and is added as the
        // skuid parameter of the goods detail URL.
        String url = AnalyticsUtil.addUrlParam(ApiUrls.goodsDetailUrl, "skuid", getSkuId() + "");
        // The referral parameters are added only when social info is in the cache; otherwise the
        // link carries just the product id.
        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        if (socialInfo != null) {
            url = AnalyticsUtil.addUrlParam(url, "fx_uid", socialInfo.getSysUid());
            url = AnalyticsUtil.addUrlParam(url, "invite", socialInfo.getSysInvite());
        }
        return url;
    }

    public void handleUnicode() {
        if (this.detailList == null) return;
        for (int i = 0; i < this.detailList.size(); i++) {
            DetailListBean item = this.detailList.get(i);
            // Only the first text entry is converted, which is the same entry getShowedContent
            // returns; it is changed in place, so the post object itself is modified.
            if (item.getType() == 1) {
                item.content = StringUtils.fromUnicodeEscape(item.content);
                break;
            }
        }
    }

    /**
     * One typed piece of a post's body: content is either the text itself or the media URL,
     * depending on type, and videoPicUrl is the cover image used for video entries.
     */
    public static class DetailListBean implements CommonConstants, Serializable {

        private int id;
        private Object materialId;
        private int type;
        private String content;
        private String videoPicUrl;

        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        public void setVideoPicUrl(String videoPicUrl) {
            this.videoPicUrl = videoPicUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getMaterialId() {
            return materialId;
        }

        public void setMaterialId(Object materialId) {
            this.materialId = materialId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
