// Stand-in for the maker's CMS template engine: a module of the CMS 4 page format.
package com.quarinex.template.model;

public interface Cms4Model extends CmsModel {
    void setMode(int mode);

    boolean isDecorateMode();

    boolean isEnable();

    boolean isSplitFirstItem();
}
