// Stand-in for the maker's CMS template engine: the empty view shown for a module no view is registered for.
package com.quarinex.template.view;

import android.content.Context;
import android.view.View;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.template.model.CmsModel;

public class CmsViewFake extends View implements CmsView {
    public CmsViewFake(Context context) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    public void setCmsViewListener(CmsViewListener listener) {
    }

    @Override
    public void setData(CmsModel model, CmsAdapter adapter) {
    }
}
