/*
 * Wraps the reply in data, whose only field is code; getData is null until set, so check it before
 * reading the code.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;

/**
 * Result of checking the old phone's code: data.code is the ticket handed to step 2.
 */
public class CheckPhoneModle extends RespModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * Stored as given; nothing here checks its form.
         */
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
