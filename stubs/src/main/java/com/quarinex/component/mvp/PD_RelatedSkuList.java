// Stand-in for the maker's component library: one sku of a product, with its sale attributes.
package com.quarinex.component.mvp;

import java.io.Serializable;
import java.util.ArrayList;

public class PD_RelatedSkuList implements Serializable {

    private String skuid;
    private String mainurl;
    private int stock;
    private String skusaleattrtext;
    private ArrayList<PD_AttrList> attrlist;

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getMainurl() {
        return mainurl;
    }

    public void setMainurl(String mainurl) {
        this.mainurl = mainurl;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getSkusaleattrtext() {
        return skusaleattrtext;
    }

    public void setSkusaleattrtext(String skusaleattrtext) {
        this.skusaleattrtext = skusaleattrtext;
    }

    public ArrayList<PD_AttrList> getAttrlist() {
        return attrlist;
    }

    public void setAttrlist(ArrayList<PD_AttrList> attrlist) {
        this.attrlist = attrlist;
    }
}
