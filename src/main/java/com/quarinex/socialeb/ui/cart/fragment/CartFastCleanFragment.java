/*
 * Lists cart sections that CartHelper builds from the cart info and weight descriptions supplied
 * by its callback, which the hosting dialog sets before the list loads. A SilentEvent from the
 * event bus rebuilds the list in place and, if it comes out empty, tells the callback so the host
 * can close. The host reads the checked sku ids through getFastCleanSelectSkuIds.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import android.os.Bundle;
import android.view.View;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.ItemListFragment;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.eventbus.SilentEvent;
import com.quarinex.socialeb.ui.cart.adapter.CartFastCleanAdapter;
import com.quarinex.socialeb.ui.cart.model.CartSummary;

import java.util.ArrayList;
import java.util.List;

import app.cart.helper.CartHelper;

public class CartFastCleanFragment extends ItemListFragment<AdapterItem> implements View.OnClickListener {
    interface FastCleanFragmentCallBack {
        List<CartSummary.ModuleDes> getWeightDes();

        List<Object> getCartInfo();

        void onListEmpty();
    }

    CartFastCleanAdapter adapter;
    FastCleanFragmentCallBack callBack;

    public void setCallBack(FastCleanFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so SilentEvent reaches this fragment only while
        // it exists.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    protected ItemAdapter<AdapterItem> createAdapter() {
        adapter = new CartFastCleanAdapter(getActivity(), this);
        return adapter;
    }

    @Override
    protected DataService<AdapterItem> createService() {
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(int page, int size, PageCallback<AdapterItem> callback) {
                // Page and size are ignored; the whole list comes from one build.
                if (callBack != null) {
                    callback.onSuccess(0, 0, fetchCleanItems());
                }
            }
        };
    }

    private List<AdapterItem> fetchCleanItems() {
        if (callBack == null) {
            return new ArrayList<>();
        }
        // The initial build passes true, while the SilentEvent rebuild passes false.
        return CartHelper.buildCartSections(callBack.getCartInfo(), callBack.getWeightDes(), true);
    }


    @Override
    public void onClick(View v) {
        if (v != null && adapter != null && callBack == null) {
        }
    }

    public List<Integer> getFastCleanSelectSkuIds() {
        // adapter is read without a check, so this must not be called before createAdapter has
        // run.
        return CartHelper.getSelectedModelIds(adapter.getItems());
    }

    public void onEventMainThread(SilentEvent event) {
        if (adapter != null && callBack != null) {
            // Clears and refills the adapter directly rather than through a reload, then calls
            // onListEmpty when nothing is left.
            adapter.clear();
            adapter.addItems(CartHelper.buildCartSections(callBack.getCartInfo(), callBack.getWeightDes(), false));
            adapter.notifyDataSetChanged();
            if (adapter.getItems() != null && adapter.getItems().size() == 0)
                callBack.onListEmpty();
        }
    }
}
