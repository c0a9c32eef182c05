// Stand-in for the maker's CMS template engine: a module view that carries a page anchor.
package com.quarinex.template.core.auchor;

public interface IAnchorListener {
    void setCurrentAnchor(String anchor);

    String getCurrentAnchor();
}
