/*
 * Response holder whose data payload is a nested VerifyCodeInfo pairing an integer verifycodeType
 * with a pvid string. Every member is a bare getter or setter, so data stays null and
 * verifycodeType stays 0 until something sets them.
 */
package com.quarinex.socialeb.ui.login.model;

import com.quarinex.component.base.RespModel;

public class CodeRespModel extends RespModel {
    private VerifyCodeInfo data;

    public VerifyCodeInfo getData() {
        return data;
    }

    public void setData(VerifyCodeInfo data) {
        this.data = data;
    }

    public static class VerifyCodeInfo {
        private int verifycodeType;
        private String pvid;

        public int getVerifycodeType() {
            return verifycodeType;
        }

        public void setVerifycodeType(int verifycodeType) {
            this.verifycodeType = verifycodeType;
        }

        public String getPvid() {
            return pvid;
        }

        public void setPvid(String pvid) {
            this.pvid = pvid;
        }
    }
}
