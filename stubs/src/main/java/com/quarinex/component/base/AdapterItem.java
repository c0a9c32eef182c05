// Stand-in for the maker's component library: a row of an ItemAdapter list; its order is its view type.
package com.quarinex.component.base;

public interface AdapterItem {
    int getOrder();
}
