/*
 * Holds the evaluation reply as nested beans: an int code, an EvaluateData with a list of
 * EvaluateList articles, and under each article a list of EvaluatePic entries. Unlike the other
 * reply beans it does not extend RespModel, so it carries its own code field beside the data. The
 * class does no checks, so every reader must deal with null lists and zero counts itself.
 */
package com.quarinex.socialeb.ui.product.model;

import java.util.List;

/**
 * Reply of the evaluation (user articles) call; code 1001 is success.
 */
public class ProductModel14OfEvaluate {

    /**
     * code reads 0 when absent; this class never compares it to a success value, so that test is
     * left to the caller.
     */
    private int code;
    /**
     * Null until set, so it should be read only after the code check.
     */
    private EvaluateData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public EvaluateData getData() {
        return data;
    }

    public void setData(EvaluateData data) {
        this.data = data;
    }

    /** The evaluations. */
    public static class EvaluateData {

        /**
         * Null when unset; getList returns this same list object.
         */
        private List<EvaluateList> list;

        public List<EvaluateList> getList() {
            return list;
        }

        public void setList(List<EvaluateList> list) {
            this.list = list;
        }
    }

    /** One evaluation article. */
    public static class EvaluateList {

        /**
         * feed_id and feed_type are strings, not numbers, so they are compared as text and are
         * never parsed here.
         */
        private String feed_id;
        private String feed_type;
        private String title;
        private String content;
        private String nickname;
        private String full_photo;
        /**
         * comment_num and view_count are ints that read 0 when absent.
         */
        private int comment_num;
        private int view_count;
        /**
         * Null when the article has no pictures set; each entry wraps one picture string.
         */
        private List<EvaluatePic> pic_lists;

        public String getFeed_id() {
            return feed_id;
        }

        public void setFeed_id(String feed_id) {
            this.feed_id = feed_id;
        }

        public String getFeed_type() {
            return feed_type;
        }

        public void setFeed_type(String feed_type) {
            this.feed_type = feed_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFull_photo() {
            return full_photo;
        }

        public void setFull_photo(String full_photo) {
            this.full_photo = full_photo;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public List<EvaluatePic> getPic_lists() {
            return pic_lists;
        }

        public void setPic_lists(List<EvaluatePic> pic_lists) {
            this.pic_lists = pic_lists;
        }
    }

    /** A picture of an evaluation. */
    public static class EvaluatePic {

        /**
         * Null until set; it is returned unchanged.
         */
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
