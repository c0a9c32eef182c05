/*
 * Shows a two-column product grid under a title bar. The title and the JSON source address are
 * read from the host activity's intent. initData reads those extras, sets the title and back
 * action, and builds the adapter and grid layout manager. initView requests the address, flattens
 * the products of every pool in the response into one list, and attaches the filled adapter.
 * Because initView's response uses url and adapter, which are set in initData, initData has to run
 * first.
 */
package com.quarinex.socialeb.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.exception.ErrorHandlers;
import com.quarinex.socialeb.ui.home.adapter.RecommendProdAdapter;
import com.quarinex.socialeb.ui.home.model.Product;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import observer.JsonSuccessObserver;
import app.account.AccountManager;
import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

public class RecommendProdFragment extends ButterBaseFragment implements ShopContract.ShopCallback {

    /**
     * rvProd and titlebar are filled in by RecommendProdFragment_ViewBinding from these ids.
     */
    @BindView(R.id.rv_prod)
    RecyclerView rvProd;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    RecommendProdAdapter adapter;
    String url;
    /**
     * Built when the field is initialised, with this fragment as both arguments, and handed to the
     * adapter in initData.
     */
    ShopPresenter presenter = new ShopPresenter(this, this);
    String title;

    @Override
    protected Object getTopBarLayout() {
        return titleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return contentLayoutId();
    }

    /**
     * getTopBarLayout and getContentLayout4 delegate to these two methods, so a subclass can
     * override them to supply other layouts.
     */
    protected Integer titleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer contentLayoutId() {
        return R.layout.fragment_recommend_prod;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extras come from the host activity's intent, not from fragment arguments. A missing
        // extra leaves title or url null.
        Intent intent = getActivity().getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        titlebar.setTitle(title).setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                // Back finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        adapter = new RecommendProdAdapter(this, this.presenter, title);
        // The grid has two columns; the adapter is set on the list only after data arrives.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rvProd.setLayoutManager(manager);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The request runs on the io scheduler and is observed on the main thread.
        // compose(bindToLifecycle()) ties the subscription to the fragment's lifecycle.
        ApiClient.create(ApiService.class)
                .requestText(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new JsonSuccessObserver(getContext(), false) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            // Walks the path data.content[0].data.data.pools. A missing level or
                            // an empty content array throws, and the catch below sends that to
                            // ErrorHandlers.
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("content").getJSONObject(0).getJSONObject("data").getJSONObject("data").getJSONArray("pools");
                            List<Product> temp;
                            List<Product> products = new ArrayList<>();
                            // Concatenates the products of every pool in order. A pool without a
                            // products array throws on getJSONArray(...).toJavaList, and that is
                            // caught below.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                temp = object.getJSONArray("products").toJavaList(Product.class);
                                if (temp != null) {
                                    products.addAll(temp);
                                }
                            }
                            boolean isFans = AccountManager.getInstance().getAccount().isFans();
                            adapter.addProducts((List) products);
                            // The adapter is attached only here, so the grid stays empty until a
                            // response parses successfully.
                            rvProd.setAdapter(adapter);
                        } catch (Exception e) {
                            // hostActivity comes from the base class; every parse or path error
                            // ends up here.
                            ErrorHandlers.create(hostActivity).handle(e);
                        }

                    }
                });
    }

    /**
     * Nothing is saved: the title and url come from the intent, and the list comes from the
     * network response.
     */
    @Override
    protected void saveState(Bundle bundle) {

    }

    @Override
    protected void restoreState(Bundle bundle) {

    }
}
