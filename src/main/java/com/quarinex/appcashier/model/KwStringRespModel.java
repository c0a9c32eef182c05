package com.quarinex.appcashier.model;

/**
 * A query string turned into a short code id.
 */
public class KwStringRespModel {

    private int code;
    private CodeData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CodeData getData() {
        return data;
    }

    public void setData(CodeData data) {
        this.data = data;
    }

    public static class CodeData {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

}
