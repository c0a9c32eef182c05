/*
 * Shows one page of home content as a refreshable list. The base list fragment asks the anonymous
 * DataService for data, which passes the request to the CMS presenter with the stored API address
 * and the page callback; onCmsLoaded and onCmsError then receive the JSON or the error along with
 * that callback. The API address and title travel from newInstance through the fragment arguments
 * into onCreate, so a fragment built any other way has neither. While the fragment is registered
 * on the event bus, from onActivityCreated to onDestroyView, any StatusEvent rebinds every row.
 */
package com.quarinex.socialeb.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.presenter.CmsContract;
import app.home.presenter.CmsPresenter;
import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.StatusEvent;
import com.quarinex.socialeb.ui.home.adapter.ChildAdapter;
import com.quarinex.socialeb.ui.home.model.CmsModelHolder;
import com.quarinex.socialeb.ui.home.util.ChildItemDecoration;
import com.quarinex.template.CmsDataParser;
import com.quarinex.template.model.CmsModel;

import java.util.ArrayList;

public class ChildFragment extends RefreshListFragment<CmsModel> implements CmsContract.CmsContractView, ShopContract.ShopCallback {

    private static final String KEY_API = "api";
    private static final String KEY_TITLE = "title";

    /**
     * Created in onCreate, so the loader in createService needs onCreate to have run before the
     * first page request.
     */
    private CmsContract.CmsContractPresenter presenter;

    /**
     * Both stay null when the fragment has no arguments, for example when it is built with the
     * plain constructor instead of newInstance.
     */
    private String apiUrl;
    private String title;

    /**
     * Built when the field is initialised, before onCreate, with this fragment as both arguments;
     * here it is only handed to ChildAdapter.
     */
    ShopPresenter pageHelper = new ShopPresenter(this, this);

    public static ChildFragment newInstance(String api, String title) {
        Bundle args = new Bundle();
        args.putString(KEY_API, api);
        args.putString(KEY_TITLE, title);
        ChildFragment fragment = new ChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            apiUrl = bundle.getString(KEY_API);
            title = bundle.getString(KEY_TITLE);
        }
        presenter = new CmsPresenter(this, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is what routes StatusEvent to onEventMainThread. It is undone in
        // onDestroyView, and done again here each time the view comes back.
        EventBusHelper.register(this);
        RecyclerView.ItemDecoration itemDecoration = new ChildItemDecoration();
        getRecyclerView().addItemDecoration(itemDecoration);
        // The cast assumes the base fragment installed a LinearLayoutManager; any other layout
        // manager fails here with a ClassCastException.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleCompletely = layoutManager.findFirstCompletelyVisibleItemPosition();
                int first = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleCompletely = layoutManager.findLastCompletelyVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                if (firstVisibleCompletely > -1) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    int viewType = adapter.getItemViewType(firstVisibleCompletely);
                    View view = layoutManager.findViewByPosition(firstVisibleCompletely);
                }
            }
        });
    }

    @Override
    protected ItemAdapter<CmsModel> createAdapter() {
        // The adapter receives the title read in onCreate, the shared ShopPresenter and this
        // fragment's child fragment manager.
        return new ChildAdapter(getActivity(), title, pageHelper, getChildFragmentManager());
    }

    @Override
    protected DataService<CmsModel> createService() {

        return new DataService<CmsModel>() {
            @Override
            public void getPageData(int i, int i1, PageCallback<CmsModel> pageCallback) {
                // Both page numbers are ignored: every request, first page or later, reloads the
                // whole content at apiUrl, and the base class's callback is passed along so the
                // result can be delivered to it later.
                presenter.loadCmsModel(apiUrl, pageCallback);
            }
        };


    }

    @Override
    protected View createEmptyView(LinearLayout linearLayout) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list_item, linearLayout, true);
    }

    @Override
    public void onCmsLoaded(String json, PageCallback<CmsModel> callback) {
        ItemAdapter<CmsModel> adapter = getAdapter();
        // When the adapter is already gone, the method returns without calling the callback, so
        // that request is never answered.
        if (adapter == null) {
            return;
        }
        // The parser is given the JSON and the package name of CmsModelHolder; the list of the
        // returned holder becomes the new rows.
        ArrayList<CmsModel> datas = CmsDataParser.parse(json, CmsModelHolder.class.getPackage().getName()).getList();

        // Clearing first makes each load replace the rows instead of adding to them, which fits
        // createService always fetching the full content.
        adapter.clear();

        // Reports success with both numeric arguments as 0 and the parsed rows.
        callback.onSuccess(0, 0, datas);
    }

    public void onEventMainThread(StatusEvent event) {
        // Rebinds every row without reading the event, so any StatusEvent received while
        // registered refreshes all bound items.
        ItemAdapter<CmsModel> adapter = getAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCmsError(KidException e, PageCallback callback) {
        // Forwards the exception unchanged, so the base class's callback learns that the request
        // failed.
        callback.onFail(e);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated.
        EventBusHelper.unregister(this);
    }
}
