// Stand-in for the maker's component library: one sale attribute of a sku (e.g. colour: red).
package com.quarinex.component.mvp;

import java.io.Serializable;

public class PD_AttrList implements Serializable {

    private String attrtext;
    private String optiontext;

    public String getAttrtext() {
        return attrtext;
    }

    public void setAttrtext(String attrtext) {
        this.attrtext = attrtext;
    }

    public String getOptiontext() {
        return optiontext;
    }

    public void setOptiontext(String optiontext) {
        this.optiontext = optiontext;
    }
}
