// Stand-in for the maker's CMS template engine: the host's handling of floating buttons.
package com.quarinex.template.core.floating;

import android.view.View;

import com.quarinex.template.model.CmsModel;

public interface CmsFloatViewClickListener {
    void onCmsFloatViewReportEvent(Object model, int viewType, String event, String params);

    void closeFloatView(View view, CmsModel model);
}
