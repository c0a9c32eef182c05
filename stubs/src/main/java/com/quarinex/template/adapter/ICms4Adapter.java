// Stand-in for the maker's CMS template engine: the CMS 4 page adapter contract.
package com.quarinex.template.adapter;

import com.quarinex.template.CmsData;
import com.quarinex.template.CmsViewFactory;
import com.quarinex.template.core.floating.CmsFloatViewClickListener;
import com.quarinex.template.view.CmsViewListener;

public interface ICms4Adapter extends CmsViewListener, CmsFloatViewClickListener {
    boolean isHasStickyItem();

    boolean isStickyItem(int position);

    CmsData getCmsData();

    void setRefreshFloatButton(boolean needRefresh);

    CmsViewFactory getCmsViewFactory();

    CmsViewListener getCmsViewListener();
}
