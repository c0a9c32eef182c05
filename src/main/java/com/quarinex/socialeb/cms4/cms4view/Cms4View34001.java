/*
 * A frame that picks one of three product child views from the type and layout number of the data
 * it receives, and shows only that child. Each child is built the first time it is needed, kept in
 * a field and reused on later setData calls. A cached child is added again only when it has no
 * parent, and any other attached child is removed. A child keeps the listener that was set when it
 * was created.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.socialeb.ui.home.model.CmsModel70005;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.home.view.CmsView70003;
import com.quarinex.socialeb.ui.home.view.CmsView70004;
import com.quarinex.socialeb.ui.home.view.CmsView70005;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

/**
 * cms 为了兼容 模板 70004、70005、70003
 */
public class Cms4View34001 extends FrameLayout implements CmsView {

    /**
     * Handed to a child only when that child is first created, so it must be set before the first
     * setData call that creates that child.
     */
    private CmsViewListener listener;
    private Product product;
    private CmsModel70005.ProductsBeanWrapper wrapper;
    CmsView70004 cmsView70004;
    CmsView70005 cmsView70005;
    CmsView70003 cmsView70003;

    public Cms4View34001(Context context) {
        this(context, null);
    }

    public Cms4View34001(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cms4View34001(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setCmsViewListener(CmsViewListener cmsViewListener) {
        this.listener = cmsViewListener;
    }

    @Override
    public void setData(CmsModel data, CmsAdapter popDelegate) {
        if (data == null) {
            return;
        }
        if (data instanceof Product) {
            product = (Product) data;
            // The style layout string must be numeric, or parseInt throws NumberFormatException.
            // Example: "1" shows the 70004 view, "20" shows the 70003 view, and any other number
            // leaves the current children as they are.
            int layout = Integer.parseInt(product.getStyle().getLayout());
            if (layout == 1) {
                if(cmsView70004 == null){
                    cmsView70004 = new CmsView70004(getContext());
                    cmsView70004.setCmsViewListener(listener);
                }
                // addView throws IllegalStateException if the child already has a parent, so a
                // reused child is added only when it is detached.
                if(cmsView70004.getParent() == null){
                    addView(cmsView70004);
                }
                cmsView70004.setData(product,popDelegate);
                // Removing the other cached children after the new one is bound leaves a single
                // visible child; the removed views stay in their fields for reuse.
                if(cmsView70005!= null && cmsView70005.getParent() != null){
                    removeView(cmsView70005);
                }
                if(cmsView70003!= null && cmsView70003.getParent() != null){
                    removeView(cmsView70003);
                }
            }else if(layout == 20){
                if(cmsView70003 == null){
                    cmsView70003 = new CmsView70003(getContext());
                    cmsView70003.setCmsViewListener(listener);
                }
                if(cmsView70003.getParent() == null){
                    addView(cmsView70003);
                }
                cmsView70003.setData(product,popDelegate);
                if(cmsView70004!= null && cmsView70004.getParent() != null){
                    removeView(cmsView70004);
                }
                if(cmsView70005!= null && cmsView70005.getParent() != null){
                    removeView(cmsView70005);
                }
            }
        } else if (data instanceof CmsModel70005.ProductsBeanWrapper) {
            // Wrapper data always selects the 70005 view, and no layout number is involved.
            wrapper = (CmsModel70005.ProductsBeanWrapper) data;
            if(cmsView70005 == null){
                cmsView70005 = new CmsView70005(getContext());
                cmsView70005.setCmsViewListener(listener);
            }
            if(cmsView70005.getParent() == null){
                addView(cmsView70005);
            }
            cmsView70005.setData(wrapper,popDelegate);
            if(cmsView70004!= null && cmsView70004.getParent() != null){
                removeView(cmsView70004);
            }
            if(cmsView70003!= null && cmsView70003.getParent() != null){
                removeView(cmsView70003);
            }
        }
    }
}
