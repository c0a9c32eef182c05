/*
 * Shows the shop's products in a two-column grid that pages through the list and refreshes
 * whenever a StatusEvent arrives. RefreshListFragment drives paging through the DataService from
 * createService. That service asks the presenter for products at an item offset and returns them
 * through the PageCallback, adding a full-width no-more-data footer after a short page. Each load
 * also updates prodCount, which the hosting manager screen reads before it opens sorting or
 * preview. The fragment registers on the event bus in onCreate and unregisters in onDestroyView.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.KidException;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.StatusEvent;
import com.quarinex.socialeb.ui.base.data.GridDecorators;
import com.quarinex.socialeb.ui.base.data.GridViewDecorator;
import com.quarinex.socialeb.ui.base.model.RecyclerLayoutViewModel;
import com.quarinex.socialeb.ui.shop.adapter.KwShopManageAdapter;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;

import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class KwShopManagerSubFragment extends RefreshListFragment<GridViewDecorator> implements ShopContract.ShopCallback {
    int prodCount = 0;
    /**
     * This is the number of grid columns. It is also the span given to rows past the adapter's
     * items and to the no-data footer.
     */
    final int spanCount=2;
    ShopBarModel.ShopBar shopBar;

    /**
     * One presenter is shared by the data service and the adapter, so list loading and item
     * actions go through the same object.
     */
    ShopContract.ShopDataSource presenter=new ShopPresenter(this,this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected View createEmptyView(LinearLayout parent) {
        // With attachToRoot true, inflate attaches the layout to parent and returns parent itself.
        // The button lookup still works because findViewById searches the children.
        View emptyView= LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_shop_manage,parent,true);
        emptyView.findViewById(R.id.btn_chose_prod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build("kwhome").withInt("page_index",0).navigate(getContext());
            }
        });
        return emptyView;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Item rows use the span their decorator carries. Any position beyond the item
                // list, such as a footer row, takes the full width of spanCount columns.
                if(position<getAdapter().getItems().size()){
                    return getAdapter().getItem(position).getSpanSize();
                }else {
                    return spanCount;
                }
            }
        });
        return gridLayoutManager;
    }

    /**
     * Any StatusEvent triggers onRefresh, whatever the event carries.
     */
    public void onEventMainThread(StatusEvent event){
        onRefresh();
    }

    @Override
    protected ItemAdapter<GridViewDecorator> createAdapter() {
        KwShopManageAdapter adapter=new KwShopManageAdapter(this,presenter);
        adapter.showFooterView(true);
        return adapter;
    }

    @Override
    protected DataService<GridViewDecorator> createService() {
        return new DataService<GridViewDecorator>() {
            @Override
            public void getPageData(int page, final int pageSize, final PageCallback<GridViewDecorator> callback) {
                // the first page starts at offset 0, later pages continue after the loaded items
                int offset=0;
                // For example, with pageSize 20 and 40 items already in the adapter, page 3
                // requests offset 40.
                if(page!=1){
                    offset=getAdapter().getItems().size();
                }
                final int startOffset=offset;
                presenter.getShopProds(offset,pageSize).subscribe(new Consumer<ShopProdModel>() {
                    @Override
                    public void accept(ShopProdModel shopProdModel) throws Exception {
                        onProdsLoaded(shopProdModel);
                    }
                    public void onProdsLoaded(ShopProdModel result){
                        List<ShopProdModel.ShopProd> decorators = result.getData();
                        // The adapter is read before the callback adds this page. For example, 20
                        // loaded plus 7 new gives prodCount 27, while a first page of 7 gives 7.
                        if(startOffset==0){
                            prodCount = decorators.size();
                        }else {
                            prodCount = getAdapter().getItems().size() + decorators.size();
                        }
                        GridDecorators.decorateAll(decorators, 1002, 1);
                        List<GridViewDecorator> items=new ArrayList<>(decorators);
                        // A page shorter than pageSize means there is no more data, so a footer
                        // row is appended. For example, 7 of 20 with prodCount 27 gets a footer,
                        // while an empty shop with prodCount 0 gets none.
                        if(decorators.size()<pageSize&&prodCount>0){
                            RecyclerLayoutViewModel recyclerLayoutViewModel=new RecyclerLayoutViewModel(R.layout.layout_no_data_footer);
                            GridDecorators.decorate(recyclerLayoutViewModel,spanCount+1,spanCount);
                            items.add(recyclerLayoutViewModel);
                        }
                        // The page number advances only on a full page. For example, page 2
                        // returning 20 of 20 reports next page 3, while 7 of 20 reports 2 again.
                        int nextPage = decorators.size()== pageSize ? page+1 : page;
                        callback.onSuccess(page,nextPage, items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                    public void onError(Throwable throwable){
                        // Only the throwable's message survives; it is wrapped in a KidException
                        // for the list's failure handling.
                        callback.onFail(new KidException(throwable.getMessage()));
                    }
                });

            }
        };
    }

    /**
     * The value is 0 until the first page loads, and after any load that returns no products on
     * the first page.
     */
    public int getProdCount() {
        return prodCount;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.unregister(this);
    }

    @Override
    protected boolean isIndexFromOne() {
        // Pages are numbered from 1, which is why getPageData treats page 1 as the start at offset
        // 0.
        return true;
    }
}
