// Stand-in for the maker's CMS template engine: a table of module view classes by module id (e.g. KW$$KTemplate$$app).
package com.quarinex.template;

import android.view.View;

public interface ICmsViewRoot {
    void loadInto();

    Class<? extends View> getModuleView(String id);
}
