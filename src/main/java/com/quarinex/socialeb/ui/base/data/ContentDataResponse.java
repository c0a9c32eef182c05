/*
 * Parses a JSON reply body into status fields that callers read through ResponseStatus. success
 * means errno is 0, and reLogin flags the value 1024 in either code or errno.
 */
package com.quarinex.socialeb.ui.base.data;

import com.quarinex.component.mvp.ResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentDataResponse implements ResponseStatus {

    public static final int SUCCESS_CODE = 0;
    public static final int SUCCESS_CODE2 = 1001;

    private static final int LOGIN_EXPIRES = 1024;
    private String content;
    private String msg;
    private String data;
    private int code;
    /**
     * Starts at -1, so a body without errno never counts as success.
     */
    private int errno = -1;


    public ContentDataResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("errno")) {
                errno = jsonObject.getInt("errno");
            }
            if (jsonObject.has("errmsg")) {
                msg = jsonObject.optString("errmsg");
            }
            if (jsonObject.has("data")) {
                data = jsonObject.optString("data");
            }
            // code stays 0 when the key is absent.
            if (jsonObject.has("code")) {
                code = jsonObject.getInt("code");
            }
            // Read after errmsg, so when both keys are present msg wins.
            if (jsonObject.has("msg")) {
                msg = jsonObject.optString("msg");
            }
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean success() {
        return errno == 0;
    }

    @Override
    public boolean reLogin() {
        return code == LOGIN_EXPIRES || errno == LOGIN_EXPIRES;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public int getErrno() {
        return errno;
    }
}
