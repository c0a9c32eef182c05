/*
 * Data of a text-only row in the recycler template; the text is fixed at construction and has no
 * setter.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.model;

import com.quarinex.socialeb.ui.base.recyclertemplate.contract.BaseModel;

/**
 * A text-only row.
 */
public class ComponentModel10003 extends BaseModel {

    String text;

    public ComponentModel10003(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
