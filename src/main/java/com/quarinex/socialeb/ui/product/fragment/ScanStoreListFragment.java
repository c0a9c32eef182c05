/*
 * Shows a list of stores for one SKU that has already been loaded, using ItemListFragment's paging
 * machinery. The DataService ignores paging and returns the whole held list in one callback. When
 * that list is non-empty, a scroll listener shows or hides a background view that the host
 * supplies. The adapter reports actions back through StoreActionListener. Picking a store opens a
 * scan-buy URL built from skuId and the store's entity id, and "more" routes to ProductDetail with
 * the SKU and show_spec set.
 */
package com.quarinex.socialeb.ui.product.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.ItemListFragment;
import com.quarinex.component.base.PageCallback;
import com.quarinex.router.Router;
import com.quarinex.socialeb.ui.product.adapter.ScanStoreListAdapter;
import com.quarinex.socialeb.ui.product.model.StoreEntityItem;
import com.quarinex.socialeb.util.ScanStoreUtil;

import java.util.ArrayList;
import java.util.List;

import app.constants.ApiUrls;

public class ScanStoreListFragment extends ItemListFragment<AdapterItem> implements View.OnClickListener, ScanStoreListAdapter.StoreActionListener {
    private List<AdapterItem> models;
    private String skuId;
    private View bgView;

    /**
     * The list, skuId and bgView live in fields. The list and skuId are saved with the instance
     * state, so a fragment recreated by the system keeps them; bgView is the host's view, so it
     * starts null then until the host sets it again.
     */
    public static ScanStoreListFragment newInstance(String skuId, List<AdapterItem> models, View bgView) {
        ScanStoreListFragment fragment = new ScanStoreListFragment();
        fragment.setModels(models);
        fragment.setSkuId(skuId);
        fragment.setBgView(bgView);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            skuId = savedInstanceState.getString("skuid");
            // Restores what onSaveInstanceState wrote, so a recreated fragment gets its list and
            // SKU back without the host.
            models = (List<AdapterItem>) savedInstanceState.getSerializable("models");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("skuid", skuId);
        // The list is copied into an ArrayList because putSerializable needs a Serializable and
        // the List interface is not one.
        outState.putSerializable("models", models == null ? null : new ArrayList<>(models));
    }

    @Override
    protected ItemAdapter<AdapterItem> createAdapter() {
        // Passing this as the StoreActionListener routes store taps to onStoreSelected and
        // onStoreMore below.
        return new ScanStoreListAdapter(this);
    }

    @Override
    protected DataService<AdapterItem> createService() {
        return new DataService<AdapterItem>() {

            @Override
            public void getPageData(int page, int pagesize, final PageCallback<AdapterItem> callback) {
                loadPageData(callback);
            }
        };
    }

    private void loadPageData(final PageCallback<AdapterItem> callback) {
        // With a null or empty list the callback gets an empty result.
        if (models != null && !models.isEmpty()) {
            callback.onSuccess(0, 0, models);
            // The listener re-checks on every scroll event, so bgView tracks whether the end of
            // the list is fully in view.
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (getAdapter() != null && getAdapter().getItems() != null && bgView != null) {
                        // With 8 items and the last completely visible position at 6, bgView is
                        // VISIBLE; scrolled to 7 it is GONE. With 5 or fewer items it is always
                        // GONE. When no row is fully visible the position is -1, which never
                        // equals total - 1.
                        int total = getAdapter().getItems().size();
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastPos = manager.findLastCompletelyVisibleItemPosition();
                        // 条目多于5个且最后一条未完全显示时显示 bgView
                        if (getAdapter().getItems().size() > 5 && lastPos != total - 1) {
                            bgView.setVisibility(View.VISIBLE);
                        } else {
                            bgView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            callback.onSuccess(0, 0, new ArrayList<AdapterItem>());
        }
    }

    public void setModels(List<AdapterItem> models) {
        this.models = models;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setBgView(View bgView) {
        this.bgView = bgView;
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onStoreSelected(StoreEntityItem item) {
        if (item == null) {
            return;
        }
        // The template takes skuId first and the store entity id second, in that order.
        String url = String.format(ApiUrls.WebUrls.scanBuyInfoSimpleUrl, skuId, item.getEntityId());
        ScanStoreUtil.openScanRoute(getContext(), url);
    }

    @Override
    public void onStoreMore() {
        // The detail page is opened for the same SKU, with show_spec set to true.
        Router.getInstance().build("ProductDetail").withString("skuid", skuId).withBoolean("show_spec", true).navigate(getContext());
    }
}
