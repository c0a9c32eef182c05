// Stand-in for the maker's CMS template engine: a module that is shown as several list rows.
package com.quarinex.template.model;

import java.util.ArrayList;

public interface CmsSplit {
    ArrayList<CmsModel> splitList();
}
