/*
 * Base RecyclerView adapter for CMS module lists. Subclasses own the rows and supply getModel and
 * refreshData. This class builds item views through a CmsViewFactoryImpl2 and binds each model to
 * its CmsView. Attach handling, anchor clicks, the refresh float button and data-change notices go
 * to a Cms4AdapterDelegate built from the same context, container and page id. View callbacks are
 * relayed to an optional CmsViewListener. Data enters through setCmsData, which stores the
 * CmsData, lets the subclass rebuild its rows and then informs the delegate.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.template.CmsData;
import com.quarinex.template.CmsViewFactory;
import com.quarinex.template.CmsViewFactoryImpl2;
import com.quarinex.template.adapter.ICms4Adapter;
import com.quarinex.template.core.Cms4AdapterDelegate;
import com.quarinex.template.core.auchor.IAnchorClickListener;
import com.quarinex.template.core.floating.CmsFloatViewClickListener;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewFake;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

import java.util.List;

/**
 * 模块化抽象
 */
public abstract class AbstractMMZCms4Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ICms4Adapter, IAnchorClickListener {


    private Cms4AdapterDelegate delegate;
    public Context context;
    /**
     * Held so getCmsData and addModels can reach it. It is null until setCmsData is first called,
     * so addModels needs a prior setCmsData.
     */
    private CmsData cmsData;
    private CmsViewFactoryImpl2 viewFactory;

    /**
     * May be null. Each relay method below checks it before forwarding, and the float-view methods
     * also need it to implement CmsFloatViewClickListener.
     */
    private CmsViewListener listener;

    public AbstractMMZCms4Adapter(Context context, CmsViewListener listener, final ViewGroup frameLayout) {
        // Uses page id 0 for the delegate.
        this(context, listener, frameLayout, 0);
    }

    public AbstractMMZCms4Adapter(Context context, CmsViewListener listener, final ViewGroup frameLayout, int pageId) {
        this.context = context;

        viewFactory = new CmsViewFactoryImpl2();
        this.listener = listener;
        delegate = new Cms4AdapterDelegate(context, frameLayout, pageId);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        delegate.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Shared by normal and sticky view creation in subclasses. A view type the factory recognises,
     * checked with an empty package string, gets its factory-built holder. Any other type gets a
     * placeholder CmsViewFake wrapped in a RecyclerViewHolder, so unknown types still produce a
     * row.
     */
    RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewFactory.isCmsView(viewType, "")) {
            return viewFactory.createView(context, viewType, "");
        }
        return RecyclerViewHolder.create(context, new CmsViewFake(context));
    }

    /**
     * Only RecyclerViewHolder instances are bound. Their itemView is treated as a CmsView and gets
     * the shared listener first, then the model at pos with a null second argument. Holders of
     * other classes are left untouched.
     */
    void bindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        CmsModel model = getModel(pos);
        if (holder instanceof RecyclerViewHolder) {
            CmsView v = (CmsView) ((RecyclerViewHolder) holder).itemView;
            v.setCmsViewListener(listener);
            v.setData(model, null);
        }
    }


    public abstract CmsModel getModel(int position);

    @Override
    public boolean isHasStickyItem() {
        return true;
    }

    @Override
    public boolean isStickyItem(int position) {
        // type 9 marks a module that sticks to the top of the list
        return getModel(position).getType() == 9;
    }

    @Override
    public CmsData getCmsData() {
        return cmsData;
    }

    @Override
    public void setRefreshFloatButton(boolean needRefresh) {
        delegate.setRefreshFloatButton(needRefresh);
    }

    @Override
    public CmsViewFactory getCmsViewFactory() {
        return viewFactory;
    }

    @Override
    public CmsViewListener getCmsViewListener() {
        return listener;
    }

    @Override
    public void onAnchorClick(String anchorId) {
        delegate.onAnchorClick(anchorId);
    }

    @Override
    public void onCmsViewClickListener(CmsModel model, String h5Link, boolean resetLink) {
        if (listener != null) {
            listener.onCmsViewClickListener(model, h5Link, resetLink);
        }
    }

    @Override
    public void onCmsViewDisplayImage(ImageView imageView, String url, ImageSizeType imageSizeType, int defaultImageRes) {
        if (listener != null) {
            listener.onCmsViewDisplayImage(imageView, url, imageSizeType, defaultImageRes);
        }
    }

    @Override
    public void onCmsReportEvent(Object cmsModelObj , int viewType, String event, String jsonStr) {
        if (listener != null) {
            listener.onCmsReportEvent(cmsModelObj, viewType, event, jsonStr);
        }
    }

    @Override
    public void onCmsFloatViewReportEvent(Object cmsModelObj, int viewType, String event, String jsonStr) {
        // Float-view events reach the listener only when it also implements
        // CmsFloatViewClickListener; otherwise they are dropped.
        if (listener != null && listener instanceof CmsFloatViewClickListener) {
            ((CmsFloatViewClickListener) listener).onCmsFloatViewReportEvent(cmsModelObj, viewType, event, jsonStr);
        }
    }

    @Override
    public void closeFloatView(View view, CmsModel cmsModel) {
        if (listener != null && listener instanceof CmsFloatViewClickListener) {
            ((CmsFloatViewClickListener) listener).closeFloatView(view, cmsModel);
        }
    }

    public abstract void refreshData(CmsData cmsData);


    /**
     * Appends to the list inside the stored CmsData, then runs the same refresh-and-notify steps
     * as setCmsData, so the subclass rebuilds its rows from the longer list.
     */
    public void addModels(List<CmsModel> models) {
        cmsData.getList().addAll(models);
        refreshData(cmsData);
        delegate.notifyDataSetChanged(cmsData, true);
    }


    /**
     * The field is set first so that getCmsData returns the new data while refreshData runs. The
     * delegate is notified last, with true, after the subclass has rebuilt its rows.
     */
    public void setCmsData(CmsData cmsData) {
        this.cmsData = cmsData;
        refreshData(cmsData);
        delegate.notifyDataSetChanged(cmsData, true);
    }

    /**
     * Unlike setCmsData, this neither stores the data nor calls refreshData; it only passes the
     * data to the delegate with false.
     */
    public void notifyDataChanged(CmsData cmsData) {
        delegate.notifyDataSetChanged(cmsData, false);
    }


}
