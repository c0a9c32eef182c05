/*
 * Holds one eagerly created instance that every caller shares, so the app code and video list set
 * in one place are seen everywhere. getVideoList hands out the list itself, not a copy, and
 * callers change it directly.
 */
package com.quarinex.kwmoduleshare;

import java.util.ArrayList;
import java.util.List;

/**
 * Module-wide state: the app code of the last built sharer and the videos being saved.
 */
public class KwSingleInstance {

    private static final KwSingleInstance INSTANCE = new KwSingleInstance();

    private String appCode;
    private final List<String> videoList = new ArrayList<>();

    public static KwSingleInstance getInstance() {
        return INSTANCE;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public List<String> getVideoList() {
        return videoList;
    }
}
