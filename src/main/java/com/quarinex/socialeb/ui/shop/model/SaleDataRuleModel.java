/*
 * Models a reward-rule response: RespModel's envelope wraps content, then result, then a list of
 * rule entries. Each rule describes up to four tiers, each pairing a required sale amount with a
 * reward ratio. A rule also holds a cap on the reward, a name, a validity window and record audit
 * fields. Every value is a String, stored and returned unchanged, and nothing here orders the
 * tiers, compares amounts or checks that a rule is in force. Display copies of the tier amounts
 * and of the cap sit in format_ fields, set independently of the raw ones.
 */
package com.quarinex.socialeb.ui.shop.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;
import java.util.List;

/**
 * No class here declares serialVersionUID, so a field change alters the computed serial id, and
 * copies serialized before it no longer read back.
 */
public class SaleDataRuleModel extends RespModel implements Serializable {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Each level from content down to the list may be null when the payload omits it. Callers must
     * check each one, because no empty default is put in place.
     */
    public static class ContentBean  implements Serializable {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            /**
             * The list is kept and returned as the same object, in the order it was set, so
             * removing entries through the getter changes this model.
             */
            private List<RewardRuleBeenBean> rewardRuleBeen;

            public List<RewardRuleBeenBean> getRewardRuleBeen() {
                return rewardRuleBeen;
            }

            public void setRewardRuleBeen(List<RewardRuleBeenBean> rewardRuleBeen) {
                this.rewardRuleBeen = rewardRuleBeen;
            }

            /**
             * One rule record. The field declarations follow no tier order, but each tier is
             * addressed by its ordinal prefix, first to fourth, in both the field and the accessor
             * names.
             */
            public static class RewardRuleBeenBean implements Serializable {

                private String id;
                private String updateTime;
                /**
                 * _pageSize and _pageIndex are held as Strings like every other field, and their
                 * accessors keep the leading underscore, as in get_pageSize and set_pageIndex.
                 */
                private String _pageSize;
                /**
                 * The validity window is a pair of start and end Strings; nothing here checks that
                 * start precedes end or that the current time lies between them.
                 */
                private String effectiveStartTime;
                /**
                 * Tier n pairs nSaleRequestAmount with nRewardRatio; for tier two, that is
                 * secondSaleRequestAmount with secondRewardRatio. Because both are Strings,
                 * comparing tiers numerically requires the caller to parse them, and a tier the
                 * response omits stays null.
                 */
                private String firstSaleRequestAmount;
                /**
                 * yn is stored as given; no allowed values are checked here.
                 */
                private String yn;
                private String secondRewardRatio;
                private String fourthSaleRequestAmount;
                private String secondSaleRequestAmount;
                private String fourthRewardRatio;
                private String rewardName;
                /**
                 * createUser, updateUser, createTime and updateTime are plain text and are never
                 * parsed or compared here.
                 */
                private String createUser;
                private String updateUser;
                /**
                 * maxRewardAmount has a format_ twin; as with the tier amounts, setting one leaves
                 * the other unchanged.
                 */
                private String maxRewardAmount;
                private String thirdRewardRatio;
                private String createTime;
                private String firstRewardRatio;
                private String effectiveEndTime;
                private String _pageIndex;
                private String thirdSaleRequestAmount;
                /**
                 * Only the sale amounts and the cap get format_ twins; the four ratios have none.
                 */
                private String format_firstSaleRequestAmount ;
                private String format_secondSaleRequestAmount ;
                private String format_thirdSaleRequestAmount ;
                private String format_fourthSaleRequestAmount ;
                private String format_maxRewardAmount ;
    
                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getFirstSaleRequestAmount() {
                    return firstSaleRequestAmount;
                }

                public void setFirstSaleRequestAmount(String firstSaleRequestAmount) {
                    this.firstSaleRequestAmount = firstSaleRequestAmount;
                }

                public String getFirstRewardRatio() {
                    return firstRewardRatio;
                }

                public void setFirstRewardRatio(String firstRewardRatio) {
                    this.firstRewardRatio = firstRewardRatio;
                }

                public String getSecondSaleRequestAmount() {
                    return secondSaleRequestAmount;
                }

                public void setSecondSaleRequestAmount(String secondSaleRequestAmount) {
                    this.secondSaleRequestAmount = secondSaleRequestAmount;
                }

                public String getSecondRewardRatio() {
                    return secondRewardRatio;
                }

                public void setSecondRewardRatio(String secondRewardRatio) {
                    this.secondRewardRatio = secondRewardRatio;
                }

                public String getThirdSaleRequestAmount() {
                    return thirdSaleRequestAmount;
                }

                public void setThirdSaleRequestAmount(String thirdSaleRequestAmount) {
                    this.thirdSaleRequestAmount = thirdSaleRequestAmount;
                }

                public String getThirdRewardRatio() {
                    return thirdRewardRatio;
                }

                public void setThirdRewardRatio(String thirdRewardRatio) {
                    this.thirdRewardRatio = thirdRewardRatio;
                }

                public String getFourthSaleRequestAmount() {
                    return fourthSaleRequestAmount;
                }

                public void setFourthSaleRequestAmount(String fourthSaleRequestAmount) {
                    this.fourthSaleRequestAmount = fourthSaleRequestAmount;
                }

                public String getFourthRewardRatio() {
                    return fourthRewardRatio;
                }

                public void setFourthRewardRatio(String fourthRewardRatio) {
                    this.fourthRewardRatio = fourthRewardRatio;
                }

                public String getMaxRewardAmount() {
                    return maxRewardAmount;
                }

                public void setMaxRewardAmount(String maxRewardAmount) {
                    this.maxRewardAmount = maxRewardAmount;
                }

                public String getRewardName() {
                    return rewardName;
                }

                public void setRewardName(String rewardName) {
                    this.rewardName = rewardName;
                }

                public String getEffectiveStartTime() {
                    return effectiveStartTime;
                }

                public void setEffectiveStartTime(String effectiveStartTime) {
                    this.effectiveStartTime = effectiveStartTime;
                }

                public String getEffectiveEndTime() {
                    return effectiveEndTime;
                }

                public void setEffectiveEndTime(String effectiveEndTime) {
                    this.effectiveEndTime = effectiveEndTime;
                }

                public String getCreateUser() {
                    return createUser;
                }

                public void setCreateUser(String createUser) {
                    this.createUser = createUser;
                }

                public String getUpdateUser() {
                    return updateUser;
                }

                public void setUpdateUser(String updateUser) {
                    this.updateUser = updateUser;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getYn() {
                    return yn;
                }

                public void setYn(String yn) {
                    this.yn = yn;
                }

                public String get_pageSize() {
                    return _pageSize;
                }

                public void set_pageSize(String _pageSize) {
                    this._pageSize = _pageSize;
                }

                public String get_pageIndex() {
                    return _pageIndex;
                }

                public void set_pageIndex(String _pageIndex) {
                    this._pageIndex = _pageIndex;
                }
    
                /**
                 * Each format_ getter returns its own stored value and never builds one from the
                 * raw amount, so a missing format_ value stays null even when the raw amount is
                 * present.
                 */
                public String getFormat_firstSaleRequestAmount() {
                    return format_firstSaleRequestAmount;
                }
    
                public void setFormat_firstSaleRequestAmount(String format_firstSaleRequestAmount) {
                    this.format_firstSaleRequestAmount = format_firstSaleRequestAmount;
                }
    
                public String getFormat_secondSaleRequestAmount() {
                    return format_secondSaleRequestAmount;
                }
    
                public void setFormat_secondSaleRequestAmount(String format_secondSaleRequestAmount) {
                    this.format_secondSaleRequestAmount = format_secondSaleRequestAmount;
                }
    
                public String getFormat_thirdSaleRequestAmount() {
                    return format_thirdSaleRequestAmount;
                }
    
                public void setFormat_thirdSaleRequestAmount(String format_thirdSaleRequestAmount) {
                    this.format_thirdSaleRequestAmount = format_thirdSaleRequestAmount;
                }
    
                public String getFormat_fourthSaleRequestAmount() {
                    return format_fourthSaleRequestAmount;
                }
    
                public void setFormat_fourthSaleRequestAmount(String format_fourthSaleRequestAmount) {
                    this.format_fourthSaleRequestAmount = format_fourthSaleRequestAmount;
                }
    
                public String getFormat_maxRewardAmount() {
                    return format_maxRewardAmount;
                }
    
                public void setFormat_maxRewardAmount(String format_maxRewardAmount) {
                    this.format_maxRewardAmount = format_maxRewardAmount;
                }
            }
        }
    }
}
