// Stand-in for the maker's CMS template engine: the registered view and model tables.
package com.quarinex.template;

import java.util.ArrayList;

public class CmsViewData {
    private static final CmsViewData INSTANCE = new CmsViewData();
    private final ArrayList<ICmsViewRoot> viewRoots = new ArrayList<>();
    private final ArrayList<ICmsModelRoot> modelRoots = new ArrayList<>();

    public static CmsViewData getInstance() {
        return INSTANCE;
    }

    public ArrayList<ICmsViewRoot> getViewRoots() {
        return viewRoots;
    }

    public ArrayList<ICmsModelRoot> getModelRoots() {
        return modelRoots;
    }
}
