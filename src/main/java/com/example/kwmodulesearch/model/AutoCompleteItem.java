/*
 * Plain bean for one autocomplete suggestion: its text and a hasGlobal flag, which is false until
 * set. It is Serializable, so it can be passed between components.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class AutoCompleteItem implements KidProguardBean, Serializable {
    private boolean hasGlobal;
    private String text;

    public boolean isHasGlobal() {
        return hasGlobal;
    }

    public void setHasGlobal(boolean hasGlobal) {
        this.hasGlobal = hasGlobal;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
