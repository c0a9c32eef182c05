/*
 * Shows a two-column shop screen whose title bar's back button closes the host activity. initData
 * creates the adapter and a grid layout manager. initView asks ShopPresenter for fans gift packs
 * and turns the JSON reply into row models: three pictures, a goods.products array, spacer lines
 * and a title row. Inside the success callback a ComponentModel10001 is added to the adapter, and
 * only then is the adapter attached to rvShop. The callback writes to the adapter that initData
 * creates, so initData has to have run before a reply arrives.
 */
package com.quarinex.socialeb.ui.test;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.data.GridDecorators;
import com.quarinex.socialeb.ui.base.data.GridViewDecorator;
import com.quarinex.socialeb.ui.base.exception.ErrorHandlers;
import com.quarinex.socialeb.ui.base.model.LineModel;
import com.quarinex.socialeb.ui.base.model.RecyclerImageModel;
import com.quarinex.socialeb.ui.base.model.RecyclerLayoutViewModel;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentSampleAdapter;
import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10001;
import com.quarinex.socialeb.ui.base.recyclertemplate.view.Component10001;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;
import observer.JsonSuccessObserver;

public class ReTextFragment extends ButterBaseFragment implements ShopContract.ShopCallback {

    /**
     * Column count of the grid; the span lookup gives the last position this many columns and most
     * row models are decorated with it as their last value.
     */
    final int spanCount = 2;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.rv_shop)
    RecyclerView rvShop;
    ComponentSampleAdapter adapter;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;

    Component10001 component;

    /**
     * Returns the title layout id through an unchecked cast, so the caller gets an Integer
     * whatever T it asks for; a mismatched T fails only where the caller uses the result.
     */
    @Override
    protected <T> T getTopBarLayout() {
        return (T) getTitleLayoutId();
    }

    @Override
    protected <T> T getContentLayout4() {
        return (T) getContentLayoutId();
    }

    /**
     * Built at construction, before any view exists, with this fragment passed for both arguments.
     */
    ShopPresenter presenter = new ShopPresenter(this, this);

    protected Integer getTitleLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer getContentLayoutId() {
        return R.layout.test_re_fragment;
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

        adapter = new ComponentSampleAdapter(getContext());

        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        // Positions before the last one take their item's own span, and the last position takes
        // the full width; with getItemCount() of 4, positions 0–2 ask adapter.getItem and position
        // 3 gets 2 of 2 columns.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < adapter.getItemCount() - 1) {
                    return adapter.getItem(position).getSpan();
                }
                return spanCount;
            }
        });
        rvShop.setLayoutManager(manager);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Nothing is shown in rvShop until this success handler attaches the adapter.
        presenter.getFansGiftPacks().subscribe(new JsonSuccessObserver(getContext(), false) {
            @Override
            public void onSuccess(String resp) {
                // fastjson's getJSONObject returns null for a missing key, so a reply without data
                // or goods throws NullPointerException on the next call and is handed to
                // ErrorHandlers in the catch below.
                try {
                    JSONObject data = JSONObject.parseObject(resp).getJSONObject("data");
                    String pic1 = data.getString("pic1");
                    String pic2 = data.getString("pic2");
                    String pic3 = data.getString("pic3");

                    RecyclerImageModel pic1Model = new RecyclerImageModel(0, pic1, 100);
                    RecyclerImageModel pic2Model = new RecyclerImageModel(0, pic2, 100);
                    RecyclerImageModel pic3Model = new RecyclerImageModel(0, pic3, 100);

                    // The middle values match TestAdapter's view types (1 line, 2 image, 3 layout,
                    // 1002 product), and the last value is spanCount for every model except
                    // products, which get 1.
                    GridDecorators.decorate(pic1Model, spanCount, spanCount);
                    GridDecorators.decorate(pic2Model, spanCount, spanCount);
                    GridDecorators.decorate(pic3Model, spanCount, spanCount);

                    JSONObject goodsObj = data.getJSONObject("goods");
                    JSONArray products = goodsObj.getJSONArray("products");
                    List<Product> productList = products.toJavaList(Product.class);
                    GridDecorators.decorateAll(productList, 1002, 1);

                    // Each spacer is 10 dp converted to pixels for the current screen.
                    LineModel line = new LineModel(0, ScreenUtil.dpToPx(10.0F));
                    GridDecorators.decorate(line, 1, spanCount);

                    LineModel line2 = new LineModel(0, ScreenUtil.dpToPx(10.0F));
                    GridDecorators.decorate(line2, 1, spanCount);

                    LineModel line3 = new LineModel(0, ScreenUtil.dpToPx(10.0F));
                    GridDecorators.decorate(line3, 1, spanCount);

                    LineModel line4 = new LineModel(0, ScreenUtil.dpToPx(10.0F));
                    LineModel line5 = new LineModel(0, ScreenUtil.dpToPx(10.0F));

                    GridDecorators.decorate(line4, 1, spanCount);
                    GridDecorators.decorate(line5, 1, spanCount);

                    RecyclerLayoutViewModel title = new RecyclerLayoutViewModel(R.layout.item_shop_inviting_open_shop_title);
                    // spanCount + 1 evaluates to 3, the layout-row type in TestAdapter.
                    GridDecorators.decorate(title, spanCount + 1, spanCount);

                    // Row order is spacer, picture 1, spacer, title, products, spacer, picture 2,
                    // spacer, picture 3.
                    List<GridViewDecorator> items = new ArrayList<>();
                    items.add(line);
                    items.add(pic1Model);
                    items.add(line5);
                    items.add(title);
                    items.addAll(productList);
                    items.add(line2);
                    items.add(pic2Model);
                    items.add(line3);
                    items.add(pic3Model);

                    ComponentModel10001 textTestModel = new ComponentModel10001("http://xh.5156edu.com/html3/12789.html");
                    adapter.addItem(textTestModel);

                    // Attaching after addItem means the RecyclerView reads the count with the
                    // model already present, so no notify call is needed.
                    rvShop.setAdapter(adapter);

                } catch (Exception e) {
                    ErrorHandlers.create(getContext()).handle(e);
                }
            }
        });

    }

    @Override
    protected void saveState(Bundle oldData) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    /**
     * The binding routes clicks on all three text views to this one method; the view argument
     * tells them apart.
     */
    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3})
    public void onViewClicked(View view) {
    }
}
