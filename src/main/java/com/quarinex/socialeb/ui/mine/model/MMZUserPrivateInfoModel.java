/*
 * The reply's data object holds one boolean; data is null until set, so a missing data object must
 * be told apart from agreement being false.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;

/**
 * Privacy consent state of the user: data.agreement is true once the current policy was agreed.
 */
public class MMZUserPrivateInfoModel extends RespModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * False unless set, so an omitted value reads as not agreed.
         */
        private boolean agreement;

        public boolean isAgreement() {
            return agreement;
        }

        public void setAgreement(boolean agreement) {
            this.agreement = agreement;
        }
    }
}
