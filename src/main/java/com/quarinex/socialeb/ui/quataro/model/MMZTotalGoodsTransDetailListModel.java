/*
 * Describes one SKU's transaction detail reply as nested beans. The outer model extends RespModel
 * and holds content; content holds a single result, and result holds a date string plus a list of
 * rank rows for shop owners. Every level implements Serializable because serializing the outer
 * object walks through content, result and each row, and any non-serializable member would make it
 * fail with NotSerializableException. All values, counts and times included, are Strings, so
 * readers must parse them before any arithmetic.
 */
package com.quarinex.socialeb.ui.quataro.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;
import java.util.List;

/**
 * Transaction detail of one SKU: the date and a page of shop owners with their goods counts.
 */
public class MMZTotalGoodsTransDetailListModel extends RespModel implements Serializable {
    /**
     * Null until set; the rows are reached through getContent().getResult().getRankList(), and
     * each step in that chain can be null.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            private String date;
            private List<RankListBean> rankList;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<RankListBean> getRankList() {
                return rankList;
            }

            public void setRankList(List<RankListBean> rankList) {
                this.rankList = rankList;
            }

            public static class RankListBean implements Serializable {
                private String uid;
                private String nickName;
                private String storeOpenTime;
                /**
                 * Held as text, so compare numerically only after parsing, since as strings "12"
                 * sorts before "9".
                 */
                private String goodsNum;

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getStoreOpenTime() {
                    return storeOpenTime;
                }

                public void setStoreOpenTime(String storeOpenTime) {
                    this.storeOpenTime = storeOpenTime;
                }

                public String getGoodsNum() {
                    return goodsNum;
                }

                public void setGoodsNum(String goodsNum) {
                    this.goodsNum = goodsNum;
                }
            }
        }
    }
}

