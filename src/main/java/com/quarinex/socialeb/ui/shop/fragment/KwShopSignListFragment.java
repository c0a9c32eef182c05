/*
 * Lists the shop sign images the user can choose from and returns the chosen one to the caller.
 * initView sets up the title bar and its confirm action and attaches the adapter to the
 * RecyclerView. initData asks the presenter for the signs as a raw JSON string, reads the
 * data.piclist URL array into Sign objects and hands them to the adapter. On confirm, the checked
 * item's picture URL is set as the RESULT_OK "content" extra and the host activity finishes.
 * KwShopSettingFragment reads that value under request 1003.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.home.util.MineSpaceItemDecoration;
import com.quarinex.socialeb.ui.shop.adapter.KwShopSignAdapter;
import com.quarinex.socialeb.ui.shop.model.ShopSignListModel;

import services.AppServices;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

/**
 * @name 店铺标签列表
 */
public class KwShopSignListFragment extends ButterBaseFragment implements ShopContract.ShopCallback {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.rv_signs)
    RecyclerView rvSigns;

    /**
     * Created in initView; it holds the list and the user's checked item, which the confirm button
     * reads.
     */
    private KwShopSignAdapter signAdapter;
    /**
     * Rebuilt on each successful response before it is passed to the adapter.
     */
    private List<ShopSignListModel.Sign> signs;

    ShopPresenter shopPresenter;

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
        return R.layout.fragment_shop_signs;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar.setTitleRes(R.string.shop_signs_title).setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                // Back finishes with no result set, so the caller sees a result that is not OK and
                // ignores it.
                getActivity().finish();
            }
        }).setRightTextVisibility(View.VISIBLE)
                .setRightTextRes(R.string.sure)
                .setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With nothing checked, a toast is shown and the screen stays open.
                        if (signAdapter.getCheckedItem() == null) {
                            AppServices.getInstance().getToast().showToastRes(hostActivity, R.string.shop_signs_submit_nodata);
                            return;
                        }
                        final Intent intent = new Intent();
                        // "content" is the key the setting screen reads for the sign URL.
                        intent.putExtra("content", signAdapter.getCheckedItem().getPic());
                        // If the fragment is detached, the result is skipped but the host is still
                        // finished.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK, intent);
                        }
                        finishHostActivity();
                    }
                });

        signAdapter = new KwShopSignAdapter();

        rvSigns.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSigns.setAdapter(signAdapter);
        // Adds a 10dp spacing decoration between rows.
        rvSigns.addItemDecoration(new MineSpaceItemDecoration((int) getResources().getDimension(R.dimen._10dp)));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        shopPresenter = new ShopPresenter(KwShopSignListFragment.this, this);
        // Both the success handler and the error handler hide this spinner.
        showLoadingProgress();
        shopPresenter.getSigns()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleSigns((String) o);
                    }

                    public void handleSigns(String o) {
                        hideLoadingProgress();
                        // An empty response only hides the spinner; the list stays empty and no
                        // toast is shown.
                        if (TextUtils.isEmpty(o)) return;
                        try {
                            signs = new ArrayList<>();
                            // Reads data.piclist as strings. For {"data":{"piclist":["u1","u2"]}}
                            // two Sign objects are made. A missing "data" or "piclist" makes a
                            // call on null, which the catch below turns into the err_data toast.
                            List<String> list = JSONObject.parseObject(o).getJSONObject("data").getJSONArray("piclist").toJavaList(String.class);
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    ShopSignListModel.Sign signModel = new ShopSignListModel.Sign(list.get(i));
                                    signs.add(signModel);
                                }
                                // notifyDataSetChanged is called right after so the RecyclerView
                                // redraws with the signs just passed in.
                                signAdapter.addSigns(signs);
                                signAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            AppServices.getInstance().getToast().showToastRes(hostActivity, R.string.err_data);
                        }

                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        // Shows the error's message as the toast text and then hides the spinner.
                        AppServices.getInstance().getToast().showToast(hostActivity, throwable.getMessage());
                        hideLoadingProgress();
                    }
                });
    }

    /**
     * Empty hooks; this screen needs no setup beyond initView and initData.
     */
    protected void initListeners(Bundle savedInstanceState) {

    }

    protected void initOthers(Bundle savedInstanceState) {

    }
}
