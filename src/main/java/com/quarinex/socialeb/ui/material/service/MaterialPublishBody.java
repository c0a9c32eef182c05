/*
 * Builds the request body for publishing material, either as text plus images or as text plus one
 * video. Both factories fill in the account's uid and skey, set category 1, and put the text entry
 * first in detailList, followed by the media entries described by UploadTypeBean.
 */
package com.quarinex.socialeb.ui.material.service;

import app.account.AccountManager;
import common.CommonConstants;

import java.util.ArrayList;
import java.util.List;

public class MaterialPublishBody implements CommonConstants {

    private String uid;
    private String skey;
    private String skuId;
    private String id;
    private List<UploadTypeBean> detailList;
    private int category;

    /**
     * For images "a" and "b", detailList becomes the text with type 1, then a and b each with type
     * 2. An empty list leaves only the text entry, and a null list throws a NullPointerException
     * at the for-each.
     */
    public static MaterialPublishBody createImage(String id, String skuId, String text, List<String> images) {
        MaterialPublishBody body = new MaterialPublishBody();
        body.category = 1;
        body.uid = AccountManager.getInstance().getAccount().getUid();
        body.skey = AccountManager.getInstance().getAccount().getSkey();
        body.skuId = skuId;
        body.id = id;
        body.detailList = new ArrayList<>();
        body.detailList.add(new UploadTypeBean(1, text));
        for (String image : images) {
            body.detailList.add(new UploadTypeBean(2, image));
        }
        return body;
    }

    public static MaterialPublishBody createVideo(String id, String skuId, String text, String videoCoverUrl, String videoUrl) {
        MaterialPublishBody body = new MaterialPublishBody();
        body.category = 1;
        body.uid = AccountManager.getInstance().getAccount().getUid();
        body.skey = AccountManager.getInstance().getAccount().getSkey();
        body.skuId = skuId;
        body.id = id;
        body.detailList = new ArrayList<>();
        body.detailList.add(new UploadTypeBean(1, text));
        // The video entry carries the video URL as content with type 3 and the cover URL in
        // videoPicUrl; the text entry leaves videoPicUrl null.
        UploadTypeBean videoBean = new UploadTypeBean(3, videoUrl);
        videoBean.videoPicUrl = videoCoverUrl;
        body.detailList.add(videoBean);
        return body;
    }

    /**
     * One entry of detailList: a type code with its content, plus a cover URL that only the video
     * entry fills in.
     */
    public static class UploadTypeBean implements CommonConstants {

        public int type;
        public String content;
        public String videoPicUrl;

        public UploadTypeBean(int type, String content) {
            this.type = type;
            this.content = content;
        }
    }

}
