/*
 * Holds one radio cell. The title and type are fixed in the constructor, and only the selected
 * flag can change afterwards.
 */
package com.quarinex.socialeb.ui.quataro.model;

/**
 * One radio cell of the statistics grids: its title, whether it is checked and the type it
 * selects.
 */
public class MMZChartGridRadioModel {
    private String title;
    /**
     * This is the only mutable field. Keeping a single cell checked across a grid is left to
     * whoever calls setSelected.
     */
    private boolean selected;
    private int type;

    public MMZChartGridRadioModel(String title, boolean selected, int type) {
        this.title = title;
        this.selected = selected;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }
}
