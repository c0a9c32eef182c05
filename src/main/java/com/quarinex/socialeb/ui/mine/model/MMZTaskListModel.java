/*
 * The task list sits three levels deep, content then result then taskList, and each level starts
 * null, so a reader must check every step before iterating. Each TaskListBean carries a name, an
 * int gapNo and a long moreRewardAmount, held as given with no checks.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;
import java.util.List;

/**
 * Sale tasks of the user, in content.result.taskList.
 */
public class MMZTaskListModel extends RespModel implements Serializable {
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

        /**
         * Its own level, so the list sits under result, following the reply's nesting.
         */
        public static class ResultBean implements Serializable {
            private List<TaskListBean> taskList;

            public List<TaskListBean> getTaskList() {
                return taskList;
            }

            public void setTaskList(List<TaskListBean> taskList) {
                this.taskList = taskList;
            }

            public static class TaskListBean implements Serializable {
                private String taskName;
                /**
                 * An int that is zero unless set.
                 */
                private int gapNo;
                /**
                 * A long, so values above the int limit of 2147483647 still fit; zero unless set.
                 */
                private long moreRewardAmount;

                public String getTaskName() {
                    return taskName;
                }

                public void setTaskName(String taskName) {
                    this.taskName = taskName;
                }

                public int getGapNo() {
                    return gapNo;
                }

                public void setGapNo(int gapNo) {
                    this.gapNo = gapNo;
                }

                public long getMoreRewardAmount() {
                    return moreRewardAmount;
                }

                public void setMoreRewardAmount(long moreRewardAmount) {
                    this.moreRewardAmount = moreRewardAmount;
                }
            }
        }
    }
}
