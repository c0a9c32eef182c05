/*
 * Each constant carries its fixed text value, "1" or "2", for the request.
 */
package com.example.kwmodulesearch.util;

/**
 * The navigation a category page tab shows; its value is sent as the nav request's "mapid".
 */
public enum SearchNavType {
    CATEGORY("1"), AGE("2");

    private final String value;

    SearchNavType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
