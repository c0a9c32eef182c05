/*
 * Single-method callback that receives the pinned state as a boolean.
 */
package com.quarinex.kwmodulepopshop.util;

/**
 * A shop page tab hears whether the tab strip is pinned at the top.
 */
public interface PsdOnTopListener {
    void onTop(boolean onTop);
}
