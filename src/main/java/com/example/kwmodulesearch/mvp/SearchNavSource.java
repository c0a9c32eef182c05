/*
 * Describes a search entry point by its navigation type and the title and hint texts it supplies.
 */
package com.example.kwmodulesearch.mvp;

import com.example.kwmodulesearch.util.SearchNavType;

public interface SearchNavSource {
    /**
     * 搜索源类型
     */
    SearchNavType getNavType();

    /**
     * title
     */
    String getTitle();

    /**
     * hint
     */
    String getHint();
}
