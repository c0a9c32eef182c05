/*
 * Immutable holder of one sort choice. All three fields are set only in the constructor, and there
 * are no setters.
 */
package com.quarinex.socialeb.ui.quataro.model;

/**
 * One sort choice of the ranking spinner: its label, the description shown under it and the
 * rankType sent to the server.
 */
public class MMZSpinnerItemModel {
    private String itemName;
    private String rankTypeName;
    private int type;

    public MMZSpinnerItemModel(String itemName, String rankTypeName, int type) {
        this.itemName = itemName;
        this.rankTypeName = rankTypeName;
        this.type = type;
    }

    public String getItemName() {
        return itemName;
    }

    public String getRankTypeName() {
        return rankTypeName;
    }

    public int getType() {
        return type;
    }
}
