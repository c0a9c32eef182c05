/*
 * Reply of a task request with code, message and a data object whose fields are all strings.
 * PsdHomeGmFinishTaskBean1 and PsdHomeGmFinishTaskBean2 extend this class without additions, so
 * finish replies parse into the same shape.
 */
package com.quarinex.kwmodulepopshop.bean.gm;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class PsdHomeGmTaskBean1 implements KidProguardBean, Serializable {
    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean implements KidProguardBean, Serializable {
        /**
         * Every field is a String, including credits, credits_start, expire and value, so callers
         * parse any numbers themselves and must handle null.
         */
        private String brand_token;
        private String credits_start;
        private String expire;
        private String credits;
        private String value;
        private String desc;

        public String getBrand_token() {
            return brand_token;
        }

        public void setBrand_token(String brand_token) {
            this.brand_token = brand_token;
        }

        public String getCredits_start() {
            return credits_start;
        }

        public void setCredits_start(String credits_start) {
            this.credits_start = credits_start;
        }

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public String getCredits() {
            return credits;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
