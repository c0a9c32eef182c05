/*
 * One call per pick; the list carries every value chosen for that property.
 */
package com.example.kwmodulesearch.mvp;

import java.util.List;

/**
 * An attribute popup hands back the values picked for one property (the property id).
 */
public interface BabySelectCallback {
    void onMetaSelected(List<String> selects, String propertyId);
}
