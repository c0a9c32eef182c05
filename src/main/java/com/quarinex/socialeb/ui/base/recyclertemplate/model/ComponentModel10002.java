/*
 * Data of one on/off switch row in the recycler template: a fixed id and title, plus a checked
 * flag that only setChecked changes.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.model;

import com.quarinex.socialeb.ui.base.recyclertemplate.contract.BaseModel;

/**
 * A notification switch row: id, title and on/off state. A switch is on until the server lists it as
 * off.
 */
public class ComponentModel10002 extends BaseModel {

    int id;
    String title;
    /**
     * Starts true; the constructor takes no state, so setChecked(false) is the only way to turn a
     * row off.
     */
    boolean checked = true;

    public ComponentModel10002(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
