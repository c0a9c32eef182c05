/*
 * Holds the task reward ranking as nested beans: the RespModel subclass wraps content, content
 * wraps one result, and result pairs a delivered taskRewardTotal with taskRewardList, one row per
 * shop owner. Each row gives the owner's uid and nickname, how many tasks they joined, how many
 * earned a reward and the sum of rewards. All figures are Strings, and nothing here sums rows or
 * checks them against the total.
 */
package com.quarinex.socialeb.ui.quataro.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;
import java.util.List;

/**
 * Task rewards: one row per shop owner with joined tasks, rewarded tasks and total reward.
 */
public class MMZTotalTaskRewardRankModel extends RespModel implements Serializable {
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
             * Stored as delivered, not derived from the list; parse it before doing any display
             * math.
             */
            private String taskRewardTotal;
            private List<TaskRewardListBean> taskRewardList;

            public String getTaskRewardTotal() {
                return taskRewardTotal;
            }

            public void setTaskRewardTotal(String taskRewardTotal) {
                this.taskRewardTotal = taskRewardTotal;
            }

            public List<TaskRewardListBean> getTaskRewardList() {
                return taskRewardList;
            }

            public void setTaskRewardList(List<TaskRewardListBean> taskRewardList) {
                this.taskRewardList = taskRewardList;
            }

            public static class TaskRewardListBean implements Serializable {
                private String uid;
                private String nickName;
                private String taskJoinNum;
                /**
                 * Count of rewarded tasks; for a row with taskJoinNum "5" and taskRewardNum "3",
                 * the rewarded share is 3 / 5 = 60% once both are parsed.
                 */
                private String taskRewardNum;
                /**
                 * Reward sum as text; treat null as absent rather than zero when formatting.
                 */
                private String taskTotalReward;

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

                public String getTaskJoinNum() {
                    return taskJoinNum;
                }

                public void setTaskJoinNum(String taskJoinNum) {
                    this.taskJoinNum = taskJoinNum;
                }

                public String getTaskRewardNum() {
                    return taskRewardNum;
                }

                public void setTaskRewardNum(String taskRewardNum) {
                    this.taskRewardNum = taskRewardNum;
                }

                public String getTaskTotalReward() {
                    return taskTotalReward;
                }

                public void setTaskTotalReward(String taskTotalReward) {
                    this.taskTotalReward = taskTotalReward;
                }
            }
        }
    }
}

