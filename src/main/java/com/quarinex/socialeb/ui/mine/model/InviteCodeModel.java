/*
 * Response model wrapping invite details: a code plus the photo, nick and mobile of an account.
 * The inner fields are public, so they are read and written directly without accessors.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;

import common.CommonConstants;

public class InviteCodeModel extends RespModel implements Serializable {

    InviteCodeInfo data;

    public InviteCodeInfo getData() {
        return data;
    }

    public void setData(InviteCodeInfo data) {
        this.data = data;
    }

    public static class InviteCodeInfo implements CommonConstants, Serializable {

        public String code;
        public String photo;
        public String nick;
        public String mobile;

        @Override
        public String toString() {
            // Each field is quoted, and a null field prints as the word null inside the quotes.
            return "InviteCodeInfo{" +
                    "code='" + code + '\'' +
                    ", photo='" + photo + '\'' +
                    ", nick='" + nick + '\'' +
                    ", mobile='" + mobile + '\'' +
                    '}';
        }
    }
}
