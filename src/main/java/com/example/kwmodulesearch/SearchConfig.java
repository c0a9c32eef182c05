/*
 * Holds search settings shared across screens as one process-wide instance. Callers set the search
 * type, type id, activity id, keyword, key type and permission flag, and later readers get back
 * whatever was last stored. The hot and default keyword beans sit in a string-keyed map, and the
 * setter replaces that map by reference rather than merging into it.
 */
package com.example.kwmodulesearch;

import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;

import java.util.HashMap;
import java.util.Map;

public class SearchConfig {
    private boolean permission = false;
    private String searchType;
    private String activityId;
    private String keyWord;
    private int typeId;
    private Map<String, CMSHotDefaultKeyBean> hotDefaultMap = new HashMap<>();

    /**
     * The nested holder lets the JVM create INSTANCE on the first getInstance call, and class
     * initialization guarantees it is built only once.
     */
    public static class ConfigHolder {
        private static final SearchConfig INSTANCE = new SearchConfig();
    }

    public static SearchConfig getInstance() {
        return ConfigHolder.INSTANCE;
    }

    public Map<String, CMSHotDefaultKeyBean> getHotDefaultMap() {
        return hotDefaultMap;
    }

    /**
     * Stores the given map itself, so later changes made by the caller show through
     * getHotDefaultMap; passing null makes the getter return null.
     */
    public void setHotDefaultMap(Map<String, CMSHotDefaultKeyBean> hotDefaultMap) {
        this.hotDefaultMap = hotDefaultMap;
    }

    private String searchKeyType;
    private int searchKeyTypeId;

    public String getSearchKeyType() {
        return searchKeyType;
    }

    public void setSearchKeyType(String searchKeyType) {
        this.searchKeyType = searchKeyType;
    }

    public int getSearchKeyTypeId() {
        return searchKeyTypeId;
    }

    public void setSearchKeyTypeId(int searchKeyTypeId) {
        this.searchKeyTypeId = searchKeyTypeId;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }


    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getKewWord() {
        return keyWord;
    }

    public void setKewWord(String keyWord) {
        this.keyWord = keyWord;
    }


    public boolean isPermission() {
        return permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }
}
