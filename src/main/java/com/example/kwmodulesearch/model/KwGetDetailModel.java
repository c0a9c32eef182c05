/*
 * Response bean whose data holds activityID as a String. getData returns null until set, so
 * callers check it before reading the id, which may itself be null.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class KwGetDetailModel implements KidProguardBean, Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements KidProguardBean, Serializable {
        private String activityID;

        public String getActivityID() {
            return activityID;
        }

        public void setActivityID(String activityID) {
            this.activityID = activityID;
        }
    }
}
