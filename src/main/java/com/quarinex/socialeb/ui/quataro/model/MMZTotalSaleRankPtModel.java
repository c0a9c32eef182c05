/*
 * Carries the current user's platform ranking as a RespModel subclass: content wraps one result
 * with the rank type, the user's achievement, the rank number and the achievement gap. Every value
 * is a String, so a screen that compares or formats them must parse first, and a missing field
 * leaves null rather than zero.
 */
package com.quarinex.socialeb.ui.quataro.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;

/**
 * My platform rank: the rank type, my achievement, my rank and the gap to the next one.
 */
public class MMZTotalSaleRankPtModel extends RespModel implements Serializable {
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
             * Kept as raw text; no mapping of its values to kinds of rank happens in this class.
             */
            private String rankType;
            private String achievement;
            private String rankNum;
            /**
             * Text like the other fields; parse it before arithmetic, e.g. "150" must become 150
             * before it can be added to a parsed achievement.
             */
            private String achievementDisparity;

            public String getRankType() {
                return rankType;
            }

            public void setRankType(String rankType) {
                this.rankType = rankType;
            }

            public String getAchievement() {
                return achievement;
            }

            public void setAchievement(String achievement) {
                this.achievement = achievement;
            }

            public String getRankNum() {
                return rankNum;
            }

            public void setRankNum(String rankNum) {
                this.rankNum = rankNum;
            }

            public String getAchievementDisparity() {
                return achievementDisparity;
            }

            public void setAchievementDisparity(String achievementDisparity) {
                this.achievementDisparity = achievementDisparity;
            }
        }
    }
}

