/*
 * A bare View that draws no content of its own and ignores whatever item setData receives. It can
 * fill any slot that requires a ComponentView but should show nothing.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentItem;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentView;

public class ComponentFake extends View implements ComponentView {
    public ComponentFake(Context context) {
        super(context);
    }

    public ComponentFake(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(ComponentItem data) {

    }
}
