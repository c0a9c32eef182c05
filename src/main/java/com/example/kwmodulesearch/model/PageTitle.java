/*
 * Carries one page title string through a plain getter and setter.
 */
package com.example.kwmodulesearch.model;

/**
 * 页面标题
 */
public class PageTitle {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
