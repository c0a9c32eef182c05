/*
 * Builds a two-column promotional grid that invites the user to open a shop, filled from one
 * network response. initData sets the title bar, creates the adapter and installs a span lookup
 * that reads each cell's width from its model. initView requests the payload through
 * presenter.getFansGiftPacks and, on success, puts spacer lines, three images, a title layout and
 * the product list into one ordered list. The success callback uses the adapter created in
 * initData, and attaches it to the RecyclerView only after the items and a header button are in
 * place.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.data.GridDecorators;
import com.quarinex.socialeb.ui.base.exception.ErrorHandlers;
import com.quarinex.socialeb.ui.base.model.LineModel;
import com.quarinex.socialeb.ui.base.model.RecyclerImageModel;
import com.quarinex.socialeb.ui.base.model.RecyclerLayoutViewModel;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.shop.adapter.KwInviteFansGiftPacksAdapter;
import com.quarinex.socialeb.util.ScreenUtil;

import app.shop.click.OpenSellerListener;
import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

import observer.JsonSuccessObserver;

import java.util.ArrayList;
import java.util.List;

public class KwInvitingOpenShopFragment extends ButterBaseFragment implements ShopContract.ShopCallback {
    @BindView(R.id.titlebar) TitleBar titlebar;
    @BindView(R.id.rv_shop) RecyclerView rvShop;
    KwInviteFansGiftPacksAdapter adapter;
    // 列数
    final int spanCount = 2;

    /**
     * The same presenter instance is handed to the adapter in initData.
     */
    ShopPresenter presenter = new ShopPresenter(this, this);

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
        return R.layout.fragment_fans_gift_packs;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titlebar.setTitleRes(R.string.shop_inviting_open_shop_title)
                .setBackClickListener(new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        getActivity().finish();
                    }
                });
        adapter = new KwInviteFansGiftPacksAdapter(this, presenter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every position except the last takes the span its model reports, and the last
                // position always takes 2 columns. For example, with an item count of 10,
                // positions 0 to 8 use getSpanSize() and position 9 spans 2.
                return position < adapter.getItemCount() - 1 ? adapter.getItem(position).getSpanSize() : 2;
            }
        });
        rvShop.setLayoutManager(layoutManager);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter.getFansGiftPacks().subscribe(new JsonSuccessObserver(getContext(), false) {
            @Override
            public void onSuccess(String content) {
                try {
                    // A missing key or malformed JSON throws here or below and ends in the catch,
                    // which reports the error and leaves the RecyclerView without an adapter.
                    JSONObject data = JSONObject.parseObject(content).getJSONObject("data");
                    String pic1 = data.getString("pic1");
                    String pic2 = data.getString("pic2");
                    String pic3 = data.getString("pic3");
                    RecyclerImageModel model1 = new RecyclerImageModel(0, pic1, 100);
                    RecyclerImageModel model2 = new RecyclerImageModel(0, pic2, 100);
                    RecyclerImageModel model3 = new RecyclerImageModel(0, pic3, 100);
                    GridDecorators.decorate(model1, 2, spanCount);
                    GridDecorators.decorate(model2, 2, spanCount);
                    GridDecorators.decorate(model3, 2, spanCount);
                    // Products come from data.goods.products and are decorated as one group, apart
                    // from the single-item decorations above.
                    List<Product> list = data.getJSONObject("goods").getJSONArray("products").toJavaList(Product.class);
                    GridDecorators.decorateAll(list, 1002, 1);
                    LineModel line1 = new LineModel(0, ScreenUtil.dpToPx(10.0F));
                    GridDecorators.decorate(line1, 1, spanCount);
                    LineModel line2 = new LineModel(0, ScreenUtil.dpToPx(10.0F));
                    GridDecorators.decorate(line2, 1, spanCount);
                    LineModel line3 = new LineModel(0, ScreenUtil.dpToPx(10.0F));
                    GridDecorators.decorate(line3, 1, spanCount);
                    LineModel line4 = new LineModel(0, ScreenUtil.dpToPx(10.0F));
                    LineModel line5 = new LineModel(0, ScreenUtil.dpToPx(10.0F));
                    GridDecorators.decorate(line4, 1, spanCount);
                    GridDecorators.decorate(line5, 1, spanCount);
                    RecyclerLayoutViewModel titleDesModel = new RecyclerLayoutViewModel(R.layout.item_shop_inviting_open_shop_title);
                    GridDecorators.decorate(titleDesModel, 3, spanCount);

                    // Insertion order is display order: spacer, first image, spacer, title, all
                    // products, spacer, second image, spacer, third image. The span lookup reads
                    // widths from these models by position.
                    List allList = new ArrayList();
                    allList.add(line1);
                    allList.add(model1);
                    allList.add(line5);
                    allList.add(titleDesModel);
                    allList.addAll(list);
                    allList.add(line2);
                    allList.add(model2);
                    allList.add(line3);
                    allList.add(model3);

                    adapter.addItems(allList);
                    // Inflated with a null parent; the buy-button layout is given this screen's
                    // own label before it becomes the adapter header.
                    LinearLayout btnBuyContainer = (LinearLayout) LayoutInflater.from(KwInvitingOpenShopFragment.this.getContext()).inflate(R.layout.item_fans_goods_btn_buy, null);
                    Button btnBuy = btnBuyContainer.findViewById(R.id.btn_buy);
                    btnBuy.setText(R.string.shop_inviting_open_shop_btn);
                    btnBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new OpenSellerListener is created on each click and works with
                            // this fragment's child fragment manager.
                            new OpenSellerListener(getChildFragmentManager()).onClick(v);
                        }
                    });
                    adapter.setHeaderView(btnBuyContainer);
                    // The adapter is attached last, so the list first appears with its items and
                    // header already set.
                    rvShop.setAdapter(adapter);
                } catch (Exception e) {
                    ErrorHandlers.create(KwInvitingOpenShopFragment.this.getContext()).handle(e);
                }
            }
        });
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
