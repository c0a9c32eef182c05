/*
 * Loads the monthly profit list page by page through the refresh-list base class. Each page is
 * requested with common and user parameters plus the page number and page size. The returned month
 * list is reversed before it is handed to the page callback, and a null part of the response
 * counts as a failure. A spacing decoration is added to the RecyclerView once its view exists.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.os.Bundle;
import android.view.View;

import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.util.MineSpaceItemDecoration;
import com.quarinex.socialeb.ui.shop.adapter.KwProfitMonthAdapter;
import com.quarinex.socialeb.ui.shop.model.ProfitMonthModel;
import com.quarinex.socialeb.util.RequestParams;

import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

public class KwProfitMonthListSubFragment extends RefreshListFragment<ProfitMonthModel.ProfitMonth> implements ShopContract.ShopCallback {
    ShopContract.ShopDataSource presenter = new ShopPresenter(this, this);

    @Override
    protected ItemAdapter<ProfitMonthModel.ProfitMonth> createAdapter() {
        return new KwProfitMonthAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added after super.onViewCreated so that getRecyclerView() is available; the gap comes
        // from the _10dp dimension resource.
        getRecyclerView().addItemDecoration(new MineSpaceItemDecoration((int) getResources().getDimension(R.dimen._10dp)));
    }

    @Override
    protected DataService<ProfitMonthModel.ProfitMonth> createService() {
        return new DataService<ProfitMonthModel.ProfitMonth>() {
            @Override
            public void getPageData(final int page, final int pageSize, final PageCallback<ProfitMonthModel.ProfitMonth> callback) {
                presenter.getProfitMonth(
                        RequestParams.newObjectParams()
                                .addCommonParams().addUserParams().setPage(page).setPageSize(pageSize)
                                .build()
                )
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object model) throws Exception {
                        handleResult((ProfitMonthModel) model);
                    }

                    public void handleResult(ProfitMonthModel model) throws Exception {
                        // If content, result or the month list is null, onFail is called for
                        // this page.
                        if (model.getContent() != null && model.getContent().getResult() != null) {
                            if (model.getContent().getResult().getSales4MonthBeanList() != null) {
                                List<ProfitMonthModel.ProfitMonth> rows = model.getContent().getResult().getSales4MonthBeanList();
                                // Reverses the fetched list in place, for example [a, b, c]
                                // becomes [c, b, a].
                                Collections.reverse(rows);
                                callback.onSuccess(
                                        page,
                                        rows.size() == pageSize ? page + 1 : page,
                                        model.getContent().getResult().getSales4MonthBeanList()
                                );
                                return;
                            }
                        }
                        callback.onFail(new KidException("empty profit month list"));
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable e) throws Exception {
                        // Request errors go to the same onFail path, wrapped in a KidException
                        // that carries the original message.
                        callback.onFail(new KidException(e.getMessage()));
                    }
                });
            }
        };
    }

    @Override
    protected boolean isIndexFromOne() {
        // Page numbers passed to getPageData start at 1.
        return true;
    }

}
