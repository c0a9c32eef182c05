/*
 * Lets the shop owner reorder their products by dragging and then save that order. The outer
 * fragment sets up the title bar, hosts a nested list fragment in the layout's fragment container
 * and, on Save, reads the nested adapter's items in their current order. It joins their SKU ids
 * with commas and sends them through presenter.deleteSkus. The nested fragment loads products page
 * by page into a three-column grid and rewrites its adapter's list as items are dragged, so the
 * saved order is whatever order the drags left in that list.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.StatusEvent;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.data.GridViewDecorator;
import com.quarinex.socialeb.ui.shop.adapter.KwProductDragAdapter;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.util.VibratorItemTouchHelper;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.JsonCacheUtils;

import app.constants.TrackingHelper;
import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

import observer.SuccessObserver;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class KwProductDragSortFragment extends ButterBaseFragment implements ShopContract.ShopCallback {
    @BindView(R.id.titlebar) TitleBar titlebar;
    ShopPresenter presenter = new ShopPresenter(this, this);
    final String fragmentTag = "fragment";
    KwProductDragSortSubFragment subFragment;
    final String separator = ",";

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId();
    }

    protected Integer getTitleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer getContentLayoutId() {
        return R.layout.fragment_shop_prod_sort;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The nested fragment is created and added here, and the save handler later reads its
        // adapter field directly. commitAllowingStateLoss does not throw if the state has already
        // been saved, but the add may then be lost on restore.
        subFragment = new KwProductDragSortSubFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment, subFragment, fragmentTag)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The store name comes from a local JSON cache; when there is no cached entry the title is
        // left unchanged.
        ShopBarModel.ShopBar shopBar = JsonCacheUtils.getCache("shop_bar", ShopBarModel.ShopBar.class);
        if (shopBar != null) {
            titlebar.setTitle(shopBar.getStoreName());
        }
        titlebar.setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                finishHostActivity();
            }
        }).setRightTextRes(R.string.save).setRightTextVisibility(View.VISIBLE)
                .setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackingHelper.trackEventWithValue("100", "100017", "200002", null, null);
                        // With no items there is nothing to save, so the screen closes without a
                        // network request.
                        if (subFragment.adapter.getItems() == null || subFragment.adapter.getItems().size() == 0) {
                            finishHostActivity();
                            return;
                        }
                        // Each id is written with a separator in front of it, and the first
                        // character is removed afterwards. For SKU ids 11, 22 and 33 the builder
                        // holds ",11,22,33" and "11,22,33" is sent.
                        StringBuilder sb = new StringBuilder();
                        List list = subFragment.adapter.getItems();
                        for (int i = 0; i < list.size(); i++) {
                            // Each item must be a ShopProd; any other type in the list throws
                            // ClassCastException here.
                            ShopProdModel.ShopProd pro = (ShopProdModel.ShopProd) list.get(i);
                            sb.append(separator).append(pro.getSkuId());
                        }
                        if (sb.toString().startsWith(separator)) {
                            sb = new StringBuilder(sb.substring(1));
                        }
                        // On success a toast is shown, a StatusEvent is posted and the activity
                        // closes.
                        presenter.deleteSkus(sb.toString())
                                .subscribe(
                                        new SuccessObserver<RespModel>(getContext()) {
                                            @Override
                                            public void onSuccess(RespModel model) {
                                                AppUtils.showToastRes(KwProductDragSortFragment.this.getContext(), R.string.save_userinfo_success);
                                                EventBus.post(new StatusEvent());
                                                // The response can arrive after the fragment has
                                                // left its activity, hence the null check.
                                                if (getActivity() != null) {
                                                    getActivity().finish();
                                                }
                                            }
                                        }
                                );
                    }
                });
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    /**
     * Paged product list shown inside the outer fragment, with its own presenter. Its adapter's
     * item list is the only source of the order that the outer Save button sends.
     */
    public static class KwProductDragSortSubFragment extends RefreshListFragment<GridViewDecorator> implements ShopContract.ShopCallback {
        ShopPresenter presenter = new ShopPresenter(this, this);
        private KwProductDragAdapter adapter;

        @Override
        protected View createEmptyView(LinearLayout viewGroup) {
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_default, viewGroup, true);
        }

        @Override
        protected RecyclerView.LayoutManager createLayoutManager(Context context) {
            // The touch helper is attached inside createLayoutManager, so this relies on
            // getRecyclerView() already returning the list when the base class calls this method.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            VibratorItemTouchHelper vibrator = new VibratorItemTouchHelper(
                    new VibratorItemTouchHelper.Callback() {
                        @Override
                        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                            // 15 sets the four lowest bits as drag flags, and no swipe flags are
                            // set.
                            final int dragFlags = 15;
                            final int swipeFlags = 0;
                            return makeMovementFlags(dragFlags, swipeFlags);
                        }

                        @Override
                        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                            // The item is moved within the backing list by removing it and
                            // inserting it again, with the target clamped to the list size.
                            // Example: items [A, B, C] dragged from 0 to 2 become [B, C] after the
                            // removal and [B, C, A] after the insert at 2.
                            int fromPosition = srcHolder.getAdapterPosition();
                            int toPosition = targetHolder.getAdapterPosition();

                            ShopProdModel.ShopProd pro = (ShopProdModel.ShopProd) adapter.getItems().get(fromPosition);
                            adapter.getItems().remove(fromPosition);
                            if (toPosition > adapter.getItems().size()) {
                                toPosition = adapter.getItems().size();
                            }
                            adapter.getItems().add(toPosition, pro);
                            // The arguments are read before the notify takes effect, so both
                            // holders still give their pre-move positions and the view moves from
                            // the source slot to the target slot.
                            adapter.notifyItemMoved(srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
                            // A tracking event is sent for each move step of a drag, not once per
                            // drag.
                            TrackingHelper.trackEventWithValue("100", "100017", "200003", null, null);
                            return false;
                        }

                        @Override
                        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                            adapter.getItems().remove(holder.getAdapterPosition());
                            adapter.notifyItemRemoved(holder.getAdapterPosition());
                            adapter.notifyDataSetChanged();
                            EventBus.post(new StatusEvent());
                        }

                        @Override
                        public boolean isLongPressDragEnabled() {
                            return true;
                        }
                    }
            );
            vibrator.attachToRecyclerView(getRecyclerView());
            return layoutManager;
        }

        @Override
        protected boolean isIndexFromOne() {
            // Pages start at 1, so the first request is for page 1.
            return true;
        }

        @Override
        protected ItemAdapter<GridViewDecorator> createAdapter() {
            adapter = new KwProductDragAdapter(presenter);
            return adapter;
        }


        @Override
        protected DataService<GridViewDecorator> createService() {
            return new DataService<GridViewDecorator>() {

                @Override
                public void getPageData(int page, int pageSize, PageCallback<GridViewDecorator> callback) {
                    // The server call takes an item offset, not a page number. Page 1 starts at
                    // offset 0, and later pages start after the items already loaded: with 20
                    // items in the adapter and page 2 requested, pageNo is 20.
                    int perPage = getAdapter().getItems().size();
                    int pageNo = (page == 1) ? 0 : perPage;

                    presenter.getShopProds(pageNo, pageSize)
                            .subscribe(
                                    new Consumer<ShopProdModel>() {
                                        @Override
                                        public void accept(ShopProdModel shopProdModel) throws Exception {
                                            handleProds(shopProdModel);
                                        }

                                        public void handleProds(ShopProdModel model) {
                                            List rows = model.getData();
                                            List convertList = null;
                                            if (rows != null) {
                                                convertList = new ArrayList<>(rows);
                                            }
                                            // A full page moves the next page number on, and a
                                            // short page keeps it. With pageSize 20 and page 2
                                            // requested, 20 rows give 3 and 7 rows keep 2; null
                                            // rows pass a null list.
                                            callback.onSuccess(page, rows != null && rows.size() == pageSize ? page + 1 : page, convertList);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            handleError(throwable);
                                        }

                                        public void handleError(Throwable e) {
                                            // Any failure is reported through the callback as a
                                            // KidException that carries only the original message.
                                            callback.onFail(new KidException(e.getMessage()));
                                        }
                                    }
                            );


                }

            };
        }
    }

}
