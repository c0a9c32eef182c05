/*
 * Holds the share-key reply: a numeric code and the key string in data; code is 0 until it is set.
 */
package com.quarinex.kwmoduleshare.model;

/**
 * Reply of the share-key service: the key in data.
 */
public class KwKeyRespModel {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
