/*
 * Response wrapper whose data holds a list of BabyInfo. Both data and its babyInfo list stay null
 * until set, so a reader checks each before iterating.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class BabyRespModel implements KidProguardBean, Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements KidProguardBean, Serializable {
        private List<BabyInfo> babyInfo;

        public List<BabyInfo> getBabyInfo() {
            return babyInfo;
        }

        public void setBabyInfo(List<BabyInfo> babyInfo) {
            this.babyInfo = babyInfo;
        }
    }
}
