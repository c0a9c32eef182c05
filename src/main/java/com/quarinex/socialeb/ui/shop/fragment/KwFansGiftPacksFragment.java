/*
 * Shows the fans gift-pack page as a two-column grid. One presenter request returns image URLs and
 * a product list. The success callback turns them into a flat list of spacer lines, image models
 * and products, each tagged with GridDecorators, and adds it to the adapter. A buy-button header
 * is added and the adapter is attached to the RecyclerView. The span lookup is installed in
 * initData, but the adapter is set only after the data arrives.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.shop.adapter.KwFansGiftPacksAdapter;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import app.constants.TrackingHelper;

import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

import observer.JsonSuccessObserver;

public class KwFansGiftPacksFragment extends ButterBaseFragment implements ShopContract.ShopCallback {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.rv_shop)
    RecyclerView rvShop;


    final int type = 2;

    KwFansGiftPacksAdapter adapter;

    protected Integer contentLayoutId() {
        return R.layout.fragment_fans_gift_packs;
    }

    @Override
    protected Object getTopBarLayout() {
        return titleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return contentLayoutId();
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    protected Integer titleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titlebar.setTitleRes(R.string.shop_main_title).setTitlePaddingTop(DensityUtil.getStatusBarHeight(getContext())).setBackVisibility(View.INVISIBLE);

        // presenter is a field initializer, so it already exists when initData runs.
        adapter = new KwFansGiftPacksAdapter(this, presenter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                // Every position except the last takes its span from the item model. The last
                // position always spans both columns. For example, with 10 items, position 9
                // returns 2.
                if(position < adapter.getItemCount() - 1){

                    return adapter.getItem(position).getSpanSize();
                }

                return 2;
            }
        });
        rvShop.setLayoutManager(gridLayoutManager);
    }


    /**
     * Created with the fragment itself, so it is ready before initData and initView use it.
     */
    ShopPresenter presenter = new ShopPresenter(this, this);

    @Override
    protected void initView(Bundle savedInstanceState) {

        presenter.getFansGiftPacks().subscribe(new JsonSuccessObserver(getContext(),false) {
            @Override
            public void onSuccess(String responseData) {
                try {
                    // If the response lacks a data or goods object, a later dereference throws.
                    // The catch below then routes the error to ErrorHandlers and the adapter is
                    // never attached.
                    JSONObject object = JSONObject.parseObject(responseData);

                    JSONObject data = object.getJSONObject("data");

                    String bg_001 = data.getString("pic0");
                    String bg_002 = data.getString("pic2");
                    String bg_003 = data.getString("pic3");


                    RecyclerImageModel imageModel = new RecyclerImageModel(0,bg_001,100);
                    RecyclerImageModel imageModel2 = new RecyclerImageModel(0,bg_002,100);
                    RecyclerImageModel imageModel3 = new RecyclerImageModel(0,bg_003,100);


                    GridDecorators.decorate(imageModel,2,2);
                    GridDecorators.decorate(imageModel2,2,2);
                    GridDecorators.decorate(imageModel3,2,2);

                    List<Product> goods = data.getJSONObject("goods").getJSONArray("products").toJavaList(Product.class);

                    GridDecorators.decorateAll(goods,1002,1);

                    // Each spacer is its own 10dp LineModel instance, decorated separately before
                    // insertion.
                    LineModel h1 = new LineModel(0,ScreenUtil.dp2px(10.0f));
                    GridDecorators.decorate(h1,1,2);
                    LineModel h2 = new LineModel(0,ScreenUtil.dp2px(10.0f));
                    GridDecorators.decorate(h2,1,2);
                    LineModel h3 = new LineModel(0,ScreenUtil.dp2px(10.0f));
                    GridDecorators.decorate(h3,1,2);
                    LineModel h4 = new LineModel(0,ScreenUtil.dp2px(10.0f));
                    GridDecorators.decorate(h4,1,2);



                    // Final order: spacer, first image, all products, spacer, second image,
                    // spacer, third image. The raw List accepts these mixed model types.
                    List list = new ArrayList<>();

                    list.add(h1);
                    list.add(imageModel);
                    list.addAll(goods);
                    list.add(h2);
                    list.add(imageModel2);
                    list.add(h3);
                    list.add(imageModel3);



                    adapter.addItems(list);


                    // Inflated with no parent, then handed to the adapter as its header view.
                    LinearLayout btn = (LinearLayout) LayoutInflater.from(KwFansGiftPacksFragment.this.getContext()).inflate(R.layout.item_fans_goods_btn_buy,null);

                    btn.findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tracking event fires before the list scrolls to adapter position
                            // 2.
                            TrackingHelper.trackEventWithValue(
                                    "100",
                                    "100020",
                                    "200001",
                                    null, null
                            );
                            rvShop.smoothScrollToPosition(2);
                        }
                    });


                    adapter.setHeaderView(btn);


                    // Attaching the adapter only here means the grid stays empty until parsing
                    // succeeds.
                    rvShop.setAdapter(adapter);
                } catch (Exception e) {
                    ErrorHandlers.create(KwFansGiftPacksFragment.this.getContext()).handle(e);
                }
            }
        });


    }

}
