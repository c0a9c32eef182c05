/*
 * Models a reward-performance response as a chain of nested holders: RespModel's envelope, then
 * content, then result, then a list of per-record reward entries. Each entry holds its values as
 * Strings and pairs several raw amounts with format_ counterparts. Nothing here converts, formats
 * or validates. Raw and formatted values are set independently, so they match only if the source
 * supplies matching ones.
 */
package com.quarinex.socialeb.ui.shop.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;
import java.util.List;

/**
 * None of these classes declares serialVersionUID, so changing a class's fields changes its
 * computed serial id, and copies serialized before the change no longer deserialize.
 */
public class SaleDataMoneyModel extends RespModel implements Serializable {

    private ContentBean content;
    

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Reading an entry means walking content, result and the list, and any of them can be null
     * when the payload lacks it; no level substitutes an empty default.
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
             * The list is stored and returned as the same object, in the order it was set, so
             * changes made through the getter affect this model; nothing here sorts or filters it.
             */
            private List<PerformanceRewardsBeanBean> performanceRewardsBean;

            public List<PerformanceRewardsBeanBean> getPerformanceRewardsBean() {
                return performanceRewardsBean;
            }

            public void setPerformanceRewardsBean(List<PerformanceRewardsBeanBean> performanceRewardsBean) {
                this.performanceRewardsBean = performanceRewardsBean;
            }

            /**
             * One reward record. Every field is a String, so numeric comparisons or sums require
             * the caller to parse them, and a missing value stays null.
             */
            public static class PerformanceRewardsBeanBean implements Serializable {
                
                private String uid;
                
                public String getUid() {
                    return uid;
                }
                
                public void setUid(String uid) {
                    this.uid = uid;
                }
                
                /**
                 * The reward time and its remark are plain text; neither is parsed or checked
                 * against the other.
                 */
                private String rewardTime ;
                private String rewardTimeRemark ;
                
                /**
                 * Amounts come in pairs, a raw field and a format_ field, each with its own
                 * accessors. Neither is derived from the other, so a setter changes only its own
                 * half of a pair.
                 */
                private String rewardAmount;
                private String format_rewardAmount;

                private String saleConfirmAmount ;
                private String format_saleConfirmAmount ;
                private String saleAmount ;
                private String format_saleAmount ;

                //打赏比例
                private String rewardRatio ;

                /**
                 * rebateStatus is a free String; no set of allowed values is enforced here.
                 */
                private String rebateStatus ;
                /**
                 * maxRewardAmount, like the sale amounts, has a format_ twin that is set and read
                 * separately.
                 */
                private String maxRewardAmount ;
                private String format_maxRewardAmount;

                public String getRewardTime() {
                    return rewardTime;
                }
    
                public void setRewardTime(String rewardTime) {
                    this.rewardTime = rewardTime;
                }
    
                public String getRewardTimeRemark() {
                    return rewardTimeRemark;
                }
    
                public void setRewardTimeRemark(String rewardTimeRemark) {
                    this.rewardTimeRemark = rewardTimeRemark;
                }
    
                public String getRewardAmount() {
                    return rewardAmount;
                }
    
                public void setRewardAmount(String rewardAmount) {
                    this.rewardAmount = rewardAmount;
                }
    
                public String getFormat_rewardAmount() {
                    return format_rewardAmount;
                }
    
                public void setFormat_rewardAmount(String format_rewardAmount) {
                    this.format_rewardAmount = format_rewardAmount;
                }
    
                public String getSaleConfirmAmount() {
                    return saleConfirmAmount;
                }
    
                public void setSaleConfirmAmount(String saleConfirmAmount) {
                    this.saleConfirmAmount = saleConfirmAmount;
                }
    
                public String getFormat_saleConfirmAmount() {
                    return format_saleConfirmAmount;
                }
    
                public void setFormat_saleConfirmAmount(String format_saleConfirmAmount) {
                    this.format_saleConfirmAmount = format_saleConfirmAmount;
                }
    
                public String getSaleAmount() {
                    return saleAmount;
                }
    
                public void setSaleAmount(String saleAmount) {
                    this.saleAmount = saleAmount;
                }
    
                public String getFormat_saleAmount() {
                    return format_saleAmount;
                }
    
                public void setFormat_saleAmount(String format_saleAmount) {
                    this.format_saleAmount = format_saleAmount;
                }
    
                public String getRewardRatio() {
                    return rewardRatio;
                }
    
                public void setRewardRatio(String rewardRatio) {
                    this.rewardRatio = rewardRatio;
                }
    
                public String getRebateStatus() {
                    return rebateStatus;
                }
    
                public void setRebateStatus(String rebateStatus) {
                    this.rebateStatus = rebateStatus;
                }
    
                public String getMaxRewardAmount() {
                    return maxRewardAmount;
                }
    
                public void setMaxRewardAmount(String maxRewardAmount) {
                    this.maxRewardAmount = maxRewardAmount;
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
