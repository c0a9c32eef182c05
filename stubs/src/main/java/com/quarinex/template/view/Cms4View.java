// Stand-in for the maker's CMS template engine: a CMS 4 module's view.
package com.quarinex.template.view;

public interface Cms4View extends CmsView {
    boolean isSplitFirstItem();
}
