/*
 * Shows a single-page list of gift items built by CartHelper from the gift models given to
 * newInstance. The user can choose up to limit of them and change each one's quantity. Selection
 * is kept as string ids in selectedIds, while each CartChangeItem also holds its own select flag
 * and count, and onSelect keeps the two in step. Callers read the outcome through getProductStr or
 * getSelectModels, which both walk the products cached by the last load.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.ItemListFragment;
import com.quarinex.component.base.PageCallback;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.adapter.CartChangeBuyAdapter;
import com.quarinex.socialeb.ui.cart.model.CartChangeItem;
import com.quarinex.socialeb.ui.product.model.ProductGiftModel;
import com.quarinex.socialeb.util.ToastHelper;

import services.AppServices;

import app.cart.helper.CartHelper;

import java.util.ArrayList;
import java.util.List;

public class CartChangeBuyFragment extends ItemListFragment<AdapterItem> implements CartChangeBuyAdapter.CartChangeListener {
    /**
     * Most items that may be chosen at once; set only through setLimit.
     */
    private int limit;
    private ArrayList<ProductGiftModel> giftList;
    /**
     * Items from the last load, kept so getProductStr and getSelectModels can find the chosen
     * entries and their counts.
     */
    private List<AdapterItem> products;
    //选择的单品ids
    private ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * Both values are stored as plain fields through the setters, not in the fragment arguments.
     */
    public static CartChangeBuyFragment newInstance(ArrayList<ProductGiftModel> list, int limit) {
        CartChangeBuyFragment changeBuyFragment = new CartChangeBuyFragment();
        changeBuyFragment.setGList(list);
        changeBuyFragment.setLimit(limit);
        return changeBuyFragment;
    }


    @Override
    protected ItemAdapter<AdapterItem> createAdapter() {
        return new CartChangeBuyAdapter(this);
    }

    @Override
    protected DataService<AdapterItem> createService() {
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(int page, int size, PageCallback<AdapterItem> callback) {
                // Page and size are ignored: every request rebuilds the whole gift list in one go.
                loadPage(callback);
            }
        };
    }

    private void loadPage(PageCallback<AdapterItem> callback) {
        List<AdapterItem> items = fetchProducts();
        callback.onSuccess(0, 0, items);
    }

    private List<AdapterItem> fetchProducts() {
        // selectedIds is handed to the builder along with the gift models, and the result also
        // replaces the cached products list.
        products = CartHelper.buildGiftItems(getContext(), giftList, selectedIds);
        return products;
    }

    public void setGList(ArrayList<ProductGiftModel> lists) {
        this.giftList = lists;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void onSelect(CartChangeItem item) {
        if (selectedIds == null || getContext() == null) return;
        if (item != null && getAdapter() != null) {
            String id = String.valueOf(item.getId());
            // Tapping a chosen item unchooses it, while an unchosen one is added only while fewer
            // than limit are held. With limit 2 and two ids already held, a third tap shows the
            // max-select toast and returns before the flag flips.
            if (selectedIds.contains(id)) {
                selectedIds.remove(id);
            } else if (selectedIds.size() < limit) {
                selectedIds.add(id);
            } else {
                ToastHelper.showToastSafe(getContext(),
                        getContext().getString(R.string.cart_change_max_select, limit));
                return;
            }
            // The flag is flipped only after selectedIds has changed, so the item's select state
            // and the id list stay in step.
            item.setSelect(!item.isSelect());
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDelete(CartChangeItem adapterItem) {
        if (adapterItem != null && getAdapter() != null) {
            // Quantity never drops below 1; a tap at 1 is ignored.
            if (adapterItem.getNum() <= 1) return;
            adapterItem.setNum(adapterItem.getNum() - 1);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onAdd(CartChangeItem adapterItem) {
        if (adapterItem != null && getAdapter() != null && getContext() != null) {
            // Quantity stops at the item's getMax(); a tap at the maximum is ignored.
            if (adapterItem.getNum() >= adapterItem.getMax()) return;
            adapterItem.setNum(adapterItem.getNum() + 1);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onRootClick(CartChangeItem adapterItem) {
        if (adapterItem != null && getContext() != null) {
            String id = String.valueOf(adapterItem.getId());
            // Items flagged by isClass open a web page through the app router using their pop sku
            // code. All others go to the ProductDetail route with their id as skuid.
            if (adapterItem.isClass()) {
                if (AppServices.getInstance().getRouter() != null) {
                    AppServices.getInstance().getRouter().openUrl(getContext(), String.format("https://api.appc.mall.example?cmd=sqmediadetail&goods_id=%s", adapterItem.getPopSkuCode()));
                }
            } else {
                Router.getInstance().build("ProductDetail").withString("skuid", id).navigate(getContext());
            }
        }
    }

    /**
     * Builds comma-separated id|count pairs for the chosen items in list order. For example, ids
     * 12 and 34 with counts 1 and 3 give "12|1,34|3", with the trailing comma cut off. Returns an
     * empty string when nothing is loaded or chosen.
     */
    public String getProductStr() {
        if (getAdapter() != null && products != null && !products.isEmpty() && selectedIds != null && !selectedIds.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (AdapterItem item : products) {
                if (item instanceof CartChangeItem) {
                    CartChangeItem changeItem = (CartChangeItem) item;
                    if (selectedIds.contains(String.valueOf(changeItem.getId()))) {
                        builder.append(changeItem.getId()).append("|").append(changeItem.getNum()).append(",");
                    }
                }
            }
            String product = "";
            if (builder.length() > 0) {
                product = builder.substring(0, builder.length() - 1);
            }
            return product;
        }
        return "";
    }

    /**
     * Returns the chosen CartChangeItem objects in list order, or null rather than an empty list
     * when nothing is loaded or chosen.
     */
    public List<CartChangeItem> getSelectModels() {
        if (getAdapter() != null && products != null && !products.isEmpty() && selectedIds != null && !selectedIds.isEmpty()) {
            List<CartChangeItem> result = new ArrayList<>();
            for (AdapterItem item : products) {
                if (item instanceof CartChangeItem) {
                    CartChangeItem changeItem = (CartChangeItem) item;
                    if (selectedIds.contains(String.valueOf(changeItem.getId()))) {
                        result.add(changeItem);
                    }
                }
            }
            return result;
        }
        return null;
    }
}
