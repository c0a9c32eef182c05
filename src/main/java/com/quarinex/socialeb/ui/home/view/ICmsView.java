/*
 * Declares what a CMS view must support: taking a CmsModel with a RecyclerView adapter, and
 * accepting a CmsViewListener.
 */
package com.quarinex.socialeb.ui.home.view;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsViewListener;

/**
 * @description: cmsview接口
 */
public interface ICmsView {
   void setData(CmsModel model, RecyclerView.Adapter adapter) throws CloneNotSupportedException;
   void setCmsViewListener(CmsViewListener cmsViewListener);
}
