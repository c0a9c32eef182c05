// Stand-in for the maker's CMS template engine: a table of module model classes by module id.
package com.quarinex.template;

import com.quarinex.template.model.CmsModel;

public interface ICmsModelRoot {
    void loadInto();

    Class<? extends CmsModel> getParseModel(String moduleId);
}
