/*
 * Holds only the short link string, which is null until set.
 */
package com.quarinex.kwmoduleshare.model;

/**
 * Reply of the short-link service: the short link in data.
 */
public class KwModifyLinkModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
