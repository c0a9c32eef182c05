/*
 * Holds a coupon reply: a status code and message at the top, and in data the coupon's name,
 * amount, condition and valid time.
 */
package com.example.kwmodulesearch.mvp;

import com.quarinex.component.base.KidProguardBean;

import java.io.Serializable;

/**
 * The coupon a searched keyword hands out; code "0" means there is one to show.
 */
public class CouponModel implements KidProguardBean, Serializable {
    /**
     * A String, so compare it with "0".equals(code); == would compare references.
     */
    private String code;
    private String msg;
    /**
     * May be null when the reply has no coupon, so check it before reading the fields below.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All four fields are plain text, amount included, so it is shown as received and never parsed
     * to a number here.
     */
    public static class DataBean implements KidProguardBean, Serializable {
        private String name;
        private String amount;
        private String condition;
        private String validTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }
    }
}
