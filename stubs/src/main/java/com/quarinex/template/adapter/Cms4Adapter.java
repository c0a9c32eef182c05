// Stand-in for the maker's CMS template engine: a RecyclerView adapter that shows a CmsData page with the registered module views.
package com.quarinex.template.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.template.CmsData;
import com.quarinex.template.CmsViewFactory;
import com.quarinex.template.CmsViewFactoryImpl2;
import com.quarinex.template.core.Cms4AdapterDelegate;
import com.quarinex.template.core.floating.CmsFloatViewClickListener;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

public class Cms4Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ICms4Adapter {
    private final Context context;
    private final CmsViewListener listener;
    private final Cms4AdapterDelegate delegate;
    private final CmsViewFactoryImpl2 viewFactory = new CmsViewFactoryImpl2();
    private CmsData cmsData;

    public Cms4Adapter(Context context, CmsViewListener listener, ViewGroup frameLayout) {
        this.context = context;
        this.listener = listener;
        this.delegate = new Cms4AdapterDelegate(context, frameLayout, 0);
    }

    public void setCmsData(CmsData cmsData) {
        this.cmsData = cmsData;
        delegate.notifyDataSetChanged(cmsData, true);
        notifyDataSetChanged();
    }

    private CmsModel getModel(int position) {
        return cmsData.getList().get(position);
    }

    @Override
    public int getItemCount() {
        return cmsData == null || cmsData.getList() == null ? 0 : cmsData.getList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getModel(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewFactory.createView(context, viewType, "");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof CmsView) {
            CmsView view = (CmsView) holder.itemView;
            view.setCmsViewListener(this);
            view.setData(getModel(position), null);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        delegate.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public boolean isHasStickyItem() {
        return true;
    }

    @Override
    public boolean isStickyItem(int position) {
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
    public void onCmsViewClickListener(CmsModel model, String link, boolean resetLink) {
        if (listener != null) {
            listener.onCmsViewClickListener(model, link, resetLink);
        }
    }

    @Override
    public void onCmsViewDisplayImage(ImageView imageView, String url, ImageSizeType sizeType, int defaultImageRes) {
        if (listener != null) {
            listener.onCmsViewDisplayImage(imageView, url, sizeType, defaultImageRes);
        }
    }

    @Override
    public void onCmsReportEvent(Object model, int position, String event, String params) {
        if (listener != null) {
            listener.onCmsReportEvent(model, position, event, params);
        }
    }

    @Override
    public void onCmsFloatViewReportEvent(Object model, int viewType, String event, String params) {
        if (listener instanceof CmsFloatViewClickListener) {
            ((CmsFloatViewClickListener) listener).onCmsFloatViewReportEvent(model, viewType, event, params);
        }
    }

    @Override
    public void closeFloatView(View view, CmsModel model) {
        if (listener instanceof CmsFloatViewClickListener) {
            ((CmsFloatViewClickListener) listener).closeFloatView(view, model);
        }
    }
}
