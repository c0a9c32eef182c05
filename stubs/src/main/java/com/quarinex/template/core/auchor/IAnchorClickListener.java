// Stand-in for the maker's CMS template engine: a click on a page anchor.
package com.quarinex.template.core.auchor;

public interface IAnchorClickListener {
    void onAnchorClick(String anchorId);
}
