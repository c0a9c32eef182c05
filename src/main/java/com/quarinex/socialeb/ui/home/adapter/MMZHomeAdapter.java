/*
 * Keeps the parsed module rows in its own list and accepts raw response text. setResponseData
 * parses the text on an IO thread, then on the main thread passes the CmsData to setCmsData.
 * setCmsData calls back into refreshData, which copies the rows and redraws. Normal and sticky
 * holders are created and bound by the same base-class helpers. Any pending parse is disposed when
 * the adapter leaves its RecyclerView.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.template.CmsData;
import com.quarinex.template.CmsDataParser2;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsViewListener;

import services.AppServices;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MMZHomeAdapter extends AbstractMMZCms4Adapter{

    private Disposable requestDisposable;
    /**
     * Replaced wholesale by refreshData under lock; getItemCount and getModel read it directly.
     */
    private List<CmsModel> models = new ArrayList<>();
    private final Object lock = new Object();

    public MMZHomeAdapter(final Context context, CmsViewListener listener, final ViewGroup frameLayout) {
        super(context,listener, frameLayout);
    }

    public MMZHomeAdapter(final Context context, CmsViewListener listener, final ViewGroup frameLayout, int pageId) {
        super(context, listener, frameLayout, pageId);
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Disposing stops a parse that is still in flight from calling setCmsData after the
        // adapter has been detached.
        if(requestDisposable!=null&&!requestDisposable.isDisposed()){
            requestDisposable.dispose();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getModel(position).getViewType();
    }

    public RecyclerView.ViewHolder onCreateStickyViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void onBindStickyViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public CmsModel getModel(int position) {
        // Out-of-range positions, including any position in an empty list, return null.
        if (position >= 0 && position < getItemCount()) {
            return models.get(position);
        }
        return null;
    }

    public void setResponseData(final String responseData){
         requestDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The map step below parses the captured responseData, so the emitted value serves
                // only to trigger it.
                emitter.onNext(responseData);
            }
        }).subscribeOn(Schedulers.io()).map(new Function<String, CmsData>() {

             @Override
             public CmsData apply(String s) throws Exception {
                 return CmsDataParser2.parse(responseData);
             }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CmsData>() {
            @Override
            public void accept(CmsData cmsData) throws Exception {
                setCmsData(cmsData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A parse error only shows a toast, and only when the app has a toast service; the
                // current rows stay as they were.
                if (AppServices.getInstance().getToast() != null) {
                    AppServices.getInstance().getToast().show(context, "数据异常~");
                }
            }
        });
    }


    @Override
    public void refreshData(CmsData cmsData) {
        // A null CmsData keeps the current rows but still triggers notifyDataSetChanged.
        if (cmsData != null) {
            synchronized (lock) {
                models.clear();
                models.addAll(cmsData.getList());
            }
        }
        notifyDataSetChanged();
    }
}
