/*
 * Click callbacks from the category list rows, carrying navigation ids where the row has them.
 */
package com.quarinex.kwmodulepopshop.adapter;

public interface PsdSortListener {

    void onAllGoodsClick();
    void onSortNameClick(String firstNavId);
    void onSecondNavClick(String firstNavId, String secondNavId);
    void onMoreClick();
}
