/*
 * Models the list of shop owners under the current user. The RespModel subclass holds content,
 * content holds one result, and result holds rankList, one row per owner with uid, nickname,
 * invited shop count, new fan count and sale amount. Nothing here sorts or totals the rows: list
 * order is kept as delivered, and every figure is a String that must be parsed before ranking or
 * summing.
 */
package com.quarinex.socialeb.ui.quataro.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;
import java.util.List;

/**
 * Shop owners managed by the current user, one row each with shops, fans and sales of the month.
 */
public class MMZTotalShoperManagerModel extends RespModel implements Serializable {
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
            /**
             * Null if never set and empty if the reply lists no owners, so check for both before
             * binding a list.
             */
            private List<RankListBean> rankList;

            public List<RankListBean> getRankList() {
                return rankList;
            }

            public void setRankList(List<RankListBean> rankList) {
                this.rankList = rankList;
            }

            public static class RankListBean implements Serializable {
                private String uid;
                private String nickName;
                private String inviteStoreNum;
                private String newFansNum;
                /**
                 * Sale amount as text; summing rows needs parsing first, e.g. "10.5" and "4.5"
                 * give 15.0, while joining them as Strings gives "10.54.5".
                 */
                private String saleAmount;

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

                public String getInviteStoreNum() {
                    return inviteStoreNum;
                }

                public void setInviteStoreNum(String inviteStoreNum) {
                    this.inviteStoreNum = inviteStoreNum;
                }

                public String getNewFansNum() {
                    return newFansNum;
                }

                public void setNewFansNum(String newFansNum) {
                    this.newFansNum = newFansNum;
                }

                public String getSaleAmount() {
                    return saleAmount;
                }

                public void setSaleAmount(String saleAmount) {
                    this.saleAmount = saleAmount;
                }
            }
        }
    }
}

