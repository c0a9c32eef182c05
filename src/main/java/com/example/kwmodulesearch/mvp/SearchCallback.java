package com.example.kwmodulesearch.mvp;

/**
 * 搜索回调
 */
public interface SearchCallback {
    /**
     * @param keyword 关键字
     */
    void onResult(String keyword, boolean continued);
}
