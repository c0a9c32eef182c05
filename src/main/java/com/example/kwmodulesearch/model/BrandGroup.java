/*
 * Groups brands under one index letter and makes groups sortable. getLetter takes the first
 * brand's letter, or "#" when the list is null or empty or that letter is null. compareTo maps "★"
 * to a space and "#" to "~" and then uses plain String order.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandGroup implements KidProguardBean, Serializable, Comparable<BrandGroup> {
    private List<CMSBrandBean.Brand> brandList = new ArrayList<>();

    public List<CMSBrandBean.Brand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<CMSBrandBean.Brand> brandList) {
        this.brandList = brandList;
    }

    /** The index letter of the group: its first brand's letter ("★" marks the hot brands). */
    public String getLetter() {
        return brandList == null || brandList.isEmpty() || brandList.get(0).getLetter() == null ? "#" : brandList.get(0).getLetter();
    }

    /** Hot brands ("★") first, then by letter, "#" last. */
    @Override
    public int compareTo(BrandGroup other) {
        return rank(getLetter()).compareTo(rank(other.getLetter()));
    }

    private static String rank(String letter) {
        // Example: " " sorts before "A", and "~" sorts after "Z" and "z". So "★" groups come first
        // and "#" groups come last, while other letters keep their natural order.
        return "★".equals(letter) ? " " : ("#".equals(letter) ? "~" : letter);
    }
}
