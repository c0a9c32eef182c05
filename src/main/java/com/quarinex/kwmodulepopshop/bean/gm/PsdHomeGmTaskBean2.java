/*
 * Models a server reply made of a numeric code, a message and one nested data record. Most members
 * are plain get/set pairs. Only the value and start_value getters transform what they return: a
 * stored integer string comes back as the text PriceFormatter.formatCentsToYuan produces, while
 * empty or null strings come back untouched.
 */
package com.quarinex.kwmodulepopshop.bean.gm;

import android.text.TextUtils;

import com.quarinex.component.base.KidProguardBean;

import common.CommonConstants;

import app.brivalor.PriceFormatter;

public class PsdHomeGmTaskBean2 implements KidProguardBean , CommonConstants {

    private int code;
    private String message;
    /**
     * Null until set, so callers must check it before reading the nested fields.
     */
    private PsdHomeGmTaskBean2.DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PsdHomeGmTaskBean2.DataBean getData() {
        return data;
    }

    public void setData(PsdHomeGmTaskBean2.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements KidProguardBean , CommonConstants {

        private String object_token;
        private String desc;
        private String start_value;
        private String value;
        private String expire;

        /**
         * Formatting happens on every read and the raw string is kept. The stored text must be a
         * whole integer, since Integer.parseInt throws NumberFormatException on input such as
         * "1.5" or " 100".
         */
        public String getValue() {
            if(!TextUtils.isEmpty(value)) {
                return PriceFormatter.formatCentsToYuan(Integer.parseInt(value));
            }else{
                return value;
            }
        }

        /**
         * Stores the raw, unformatted string that getValue converts later.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public String getObject_token() {
            return object_token;
        }

        public void setObject_token(String object_token) {
            this.object_token = object_token;
        }

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        /**
         * Same rule as getValue: non-empty text must parse as an int, and empty or null text is
         * returned as is.
         */
        public String getStart_value() {
            if(!TextUtils.isEmpty(start_value)) {
                return PriceFormatter.formatCentsToYuan(Integer.parseInt(start_value));
            }else{
                return start_value;
            }
        }

        public void setStart_value(String start_value) {
            this.start_value = start_value;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
