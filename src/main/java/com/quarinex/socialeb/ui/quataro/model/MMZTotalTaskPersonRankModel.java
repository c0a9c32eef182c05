/*
 * Describes task participation as nested beans: the RespModel subclass wraps content, content
 * wraps one result, and result holds taskJoinTotal alongside taskJoinList, one row per task with
 * its name and participant count. The total is stored separately and is not recomputed from the
 * rows here, so the two can disagree if the reply does.
 */
package com.quarinex.socialeb.ui.quataro.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;
import java.util.List;

/**
 * Task participation: one row per task with its number of participants, and the total.
 */
public class MMZTotalTaskPersonRankModel extends RespModel implements Serializable {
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
             * Delivered total as text; to check it against the rows, parse each taskJoinNum and
             * add them, e.g. rows "3" and "5" give 8.
             */
            private String taskJoinTotal;
            private List<TaskJoinListBean> taskJoinList;

            public String getTaskJoinTotal() {
                return taskJoinTotal;
            }

            public void setTaskJoinTotal(String taskJoinTotal) {
                this.taskJoinTotal = taskJoinTotal;
            }

            public List<TaskJoinListBean> getTaskJoinList() {
                return taskJoinList;
            }

            public void setTaskJoinList(List<TaskJoinListBean> taskJoinList) {
                this.taskJoinList = taskJoinList;
            }

            public static class TaskJoinListBean implements Serializable {
                private String taskName;
                /**
                 * Participant count per task, held as a String; a missing value stays null, not
                 * zero.
                 */
                private String taskJoinNum;

                public String getTaskName() {
                    return taskName;
                }

                public void setTaskName(String taskName) {
                    this.taskName = taskName;
                }

                public String getTaskJoinNum() {
                    return taskJoinNum;
                }

                public void setTaskJoinNum(String taskJoinNum) {
                    this.taskJoinNum = taskJoinNum;
                }
            }
        }
    }
}

