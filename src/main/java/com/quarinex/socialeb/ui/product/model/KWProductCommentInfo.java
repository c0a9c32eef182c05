/*
 * Holds the parsed reply of the comment calls as a tree of plain beans. The RespModel base wraps
 * one CommentData page, which has three counts and a list of CommentModel entries, and each entry
 * carries its media and a list of Replies. Nothing here checks or derives a value, and every
 * getter returns exactly the object or number last set. An absent list therefore stays null and an
 * absent count stays 0, and readers must handle both.
 */
package com.quarinex.socialeb.ui.product.model;

import app.product.model.ProductItemModel;
import com.quarinex.component.base.RespModel;
import java.util.List;

/**
 * Reply of the comment list and comment summary calls.
 */
public class KWProductCommentInfo extends RespModel {

    /**
     * Null until setData is called, so callers must test it before they read the counts or the
     * comment list.
     */
    private CommentData data;

    public CommentData getData() {
        return data;
    }

    public void setData(CommentData data) {
        this.data = data;
    }

    /** One page of comments with the counts. */
    public static class CommentData {

        /**
         * These three counts are plain ints with no range check here; a count that was never set
         * reads as 0, so 0 cannot be told apart from missing.
         */
        private int total_count;
        private int image_count;
        private int positive_rate;
        /**
         * Null when unset. getComment_list returns this same list object, so changes made through
         * it are seen by every holder of this page.
         */
        private List<CommentModel> comment_list;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getImage_count() {
            return image_count;
        }

        public void setImage_count(int image_count) {
            this.image_count = image_count;
        }

        public int getPositive_rate() {
            return positive_rate;
        }

        public void setPositive_rate(int positive_rate) {
            this.positive_rate = positive_rate;
        }

        public List<CommentModel> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<CommentModel> comment_list) {
            this.comment_list = comment_list;
        }
    }

    /** One comment: score 0-10, user, text, images or a video, and its replies. */
    public static class CommentModel implements ProductItemModel {

        /**
         * Every CommentModel returns this same constant whatever it holds, so text, image and
         * video comments all share one item type wherever a list branches on getModelType.
         */
        @Override
        public int getModelType() {
            return 1999;
        }

        /**
         * comment_id is a long, unlike the int counts, so it can exceed the int range without
         * loss.
         */
        private long comment_id;
        /**
         * The score is stored as given; nothing here clamps it, so an out-of-range value passes
         * through unchanged.
         */
        private int score;
        private String content;
        /**
         * comment_time is kept as an unparsed string, so any formatting or ordering by time must
         * parse it first.
         */
        private String comment_time;
        private String user_nickname;
        private String user_image;
        private int user_label;
        /**
         * blackGolden is read through isBlackGolden, the only boolean getter of this class, and
         * reads false when never set.
         */
        private boolean blackGolden;
        /**
         * image_urls is a list, while video_urls below is a single String, so one comment holds
         * many images but at most one video string.
         */
        private List<String> image_urls;
        private String video_urls;
        private String video_cover;
        /**
         * video_duration is stored as given, with no unit conversion in this class, and reads 0
         * when absent.
         */
        private int video_duration;
        /**
         * Null when the comment has no replies set; getReplies returns the same list object.
         */
        private List<Replies> replies;

        public long getComment_id() {
            return comment_id;
        }

        public void setComment_id(long comment_id) {
            this.comment_id = comment_id;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getComment_time() {
            return comment_time;
        }

        public void setComment_time(String comment_time) {
            this.comment_time = comment_time;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        public int getUser_label() {
            return user_label;
        }

        public void setUser_label(int user_label) {
            this.user_label = user_label;
        }

        public boolean isBlackGolden() {
            return blackGolden;
        }

        public void setBlackGolden(boolean blackGolden) {
            this.blackGolden = blackGolden;
        }

        public List<String> getImage_urls() {
            return image_urls;
        }

        public void setImage_urls(List<String> image_urls) {
            this.image_urls = image_urls;
        }

        public String getVideo_urls() {
            return video_urls;
        }

        public void setVideo_urls(String video_urls) {
            this.video_urls = video_urls;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public int getVideo_duration() {
            return video_duration;
        }

        public void setVideo_duration(int video_duration) {
            this.video_duration = video_duration;
        }

        public List<Replies> getReplies() {
            return replies;
        }

        public void setReplies(List<Replies> replies) {
            this.replies = replies;
        }
    }

    /** A reply to a comment: type 1 the buyer's follow-up, 2 the shop's answer. */
    public static class Replies {

        /**
         * reply_type is stored as any int; this class never checks it against the values named
         * above.
         */
        private int reply_type;
        private String replier;
        private String reply_content;
        private String reply_time;

        public int getReply_type() {
            return reply_type;
        }

        public void setReply_type(int reply_type) {
            this.reply_type = reply_type;
        }

        public String getReplier() {
            return replier;
        }

        public void setReplier(String replier) {
            this.replier = replier;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getReply_time() {
            return reply_time;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }
    }
}
