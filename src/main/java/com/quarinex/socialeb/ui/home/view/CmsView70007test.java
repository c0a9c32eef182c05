/*
 * A RelativeLayout implementing CmsView whose listener and data methods do nothing, so it shows
 * only what its XML attributes and children give it.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

public class CmsView70007test extends RelativeLayout implements CmsView {

    public CmsView70007test(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCmsViewListener(CmsViewListener cmsViewListener) {

    }

    /**
     * The model and adapter passed in are ignored.
     */
    @Override
    public void setData(CmsModel cmsModel, CmsAdapter adapter) {

    }

}
