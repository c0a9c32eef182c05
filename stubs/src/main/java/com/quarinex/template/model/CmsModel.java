// Stand-in for the maker's CMS template engine: one CMS module's data.
package com.quarinex.template.model;

public interface CmsModel {
    int getModuleId();

    int getViewType();

    /** 1 floating button, 2 navigator, 9 sticky, else a list row. */
    int getType();

    boolean isValid();
}
