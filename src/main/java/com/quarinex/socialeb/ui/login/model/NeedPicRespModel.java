/*
 * Response holder whose data payload, NeedPicInfo, pairs an integer pv with a pvid string.
 * Accessors only, so pv reads 0 and pvid reads null until set, and callers decide what pv values
 * mean.
 */
package com.quarinex.socialeb.ui.login.model;

import com.quarinex.component.base.RespModel;

public class NeedPicRespModel extends RespModel {
    private NeedPicInfo data;

    public NeedPicInfo getData() {
        return data;
    }

    public void setData(NeedPicInfo data) {
        this.data = data;
    }

    public static class NeedPicInfo {
        private int pv;
        private String pvid;

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public String getPvid() {
            return pvid;
        }

        public void setPvid(String pvid) {
            this.pvid = pvid;
        }
    }
}
