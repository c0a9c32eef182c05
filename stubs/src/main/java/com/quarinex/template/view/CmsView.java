// Stand-in for the maker's CMS template engine: a module's view.
package com.quarinex.template.view;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.template.model.CmsModel;

public interface CmsView {
    void setCmsViewListener(CmsViewListener listener);

    void setData(CmsModel model, CmsAdapter adapter);
}
