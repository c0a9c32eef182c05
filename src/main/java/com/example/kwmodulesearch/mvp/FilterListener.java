/*
 * Each call passes the whole state, not a change, for example the full map from property id to
 * picked values, so the receiver replaces its state.
 */
package com.example.kwmodulesearch.mvp;

import java.util.List;
import java.util.Map;

/**
 * Filter drawer rows report edits to their adapter: picked attribute values, price bounds, folded
 * rows and the names shown for each property.
 */
public interface FilterListener {
    void updateMetaSelected(Map<String, List<String>> metaSelected);

    void setMinPrice(String minPrice);

    void setMaxPrice(String maxPrice);

    void setWrap(Map<String, Integer> wrapStates);

    void setName(Map<String, String> selectedNames);
}
