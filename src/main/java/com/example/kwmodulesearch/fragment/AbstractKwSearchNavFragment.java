/*
 * Shows a two-pane category browser for search: a left list of top-level categories, and a right
 * list of sub-categories with an ad, both loaded over the network for the navigation type a
 * subclass returns from getNavType(). onViewCreated sets up the views and fetches the main
 * navigation. On success it fills the left list and loads the sub-categories of the first
 * category. Sub-category responses are cached per category id, so a revisit replays the stored
 * result instead of sending a new request. Subclasses also supply getTitle() and getHint(), which
 * serve as tracking ids for category and sub-category clicks.
 */
package com.example.kwmodulesearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import searchapi.SearchNavApi;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.activity.key.KwSearchKeyMainActivity;
import com.example.kwmodulesearch.adapter.KwSearchNavAdapter;
import com.example.kwmodulesearch.adapter.KwSearchSubNavAdapter;
import com.example.kwmodulesearch.model.NavMainBean;
import com.example.kwmodulesearch.model.NavNodeBean;
import com.example.kwmodulesearch.mvp.SearchNavSource;
import com.example.kwmodulesearch.util.SearchUtils;
import com.example.kwmodulesearch.util.SearchUtils2;
import com.example.kwmodulesearch.view.TopLayoutManager;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.util.KidTrackUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class AbstractKwSearchNavFragment extends KidBaseFragment implements View.OnClickListener,
        KwSearchNavAdapter.CategoryClickListener, KwSearchSubNavAdapter.SubNodeClickListener, SearchNavSource {

    /**
     * Kept across view recreation, so the layout is inflated once and the same view is returned on
     * later onCreateView calls.
     */
    private View rootView = null;
    private boolean initialized = false;
    /**
     * Filled from the "is_search_activity" argument in initViews.
     */
    private boolean isSearchActivity = false;

    private TextView searchButton;
    private RecyclerView categoryView;
    private KwSearchNavAdapter navAdapter;
    private RecyclerView subCategoryView;
    private KwSearchSubNavAdapter subNavAdapter;

    /**
     * Created lazily in loadSubCategories. The map step in fetchSubNavigation puts a replaying
     * Observable.just(...) here for each navigation id that loaded successfully.
     */
    private ArrayMap<Integer, Observable<NavNodeBean>> navObservableCache;
    /**
     * Built on the first loadMainNavigation call and reused on any later one.
     */
    private Observable<NavMainBean> mainNavObservable;


    public AbstractKwSearchNavFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only the first time; later calls return the view built before.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.kwsearch_activity_category, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapters must exist before loadMainNavigation runs, because its success handler
        // writes to navAdapter and then to subNavAdapter.
        initViews(view);
        loadMainNavigation();
        setSearchHint();
    }

    private void initViews(View view) {
        if (getArguments() != null) {
            isSearchActivity = getArguments().getBoolean("is_search_activity", false);
        }

        searchButton = view.findViewById(R.id.tv_goSearch);
        searchButton.setOnClickListener(this);

        view.findViewById(R.id.category_head).setOnClickListener(this);

        categoryView = view.findViewById(R.id.list_view_category);
        subCategoryView = view.findViewById(R.id.recyclerView_sub_category);

        // The layout managers and adapters are attached only while the fragment has an activity;
        // otherwise navAdapter and subNavAdapter stay null.
        if (getActivity() != null) {
            TopLayoutManager layoutManager = new TopLayoutManager(getActivity());
            categoryView.setLayoutManager(layoutManager);
            navAdapter = new KwSearchNavAdapter(getActivity(), this);
            categoryView.setAdapter(navAdapter);

            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
            subCategoryView.setLayoutManager(layoutManager2);
            subNavAdapter = new KwSearchSubNavAdapter(getActivity(), this);
            subCategoryView.setAdapter(subNavAdapter);
        }
    }

    private void setSearchHint() {
        // Emits a single tick after 300 ms and then sets the search box text on the main thread,
        // using SearchUtils2's default or guide word for an empty argument. bindToLifecycle drops
        // the tick if the fragment's lifecycle ends first.
        Observable.interval(300, TimeUnit.MILLISECONDS)
                .take(1)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        searchButton.setText(SearchUtils2.INSTANCE.getDefaultOrGuideWord(""));
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so the button keeps the text from its layout.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Looks up a non-null cached Observable for navId and falls back to a fresh request built by
     * fetchSubNavigation. For example, the first tap on category 5 sends navid "5" and caches the
     * reply, and a second tap on 5 replays the cached reply without a request.
     */
    private void loadSubCategories(final int navId) {
        if (navObservableCache == null) {
            navObservableCache = new ArrayMap<>();
        }
        Observable<NavNodeBean> navObservable;
        if (navObservableCache.containsKey(navId)
                && navObservableCache.get(navId) != null) {
            navObservable = navObservableCache.get(navId);
        } else {
            navObservable = fetchSubNavigation(navId);
        }

        // fetchSubNavigation returns null when there is no activity, and the cast below needs one,
        // so the load is skipped.
        if (navObservable == null || getActivity() == null) {
            return;
        }

        // Expects the host activity to be a KidBaseActivity. The result arrives on the main thread
        // and is dropped once the activity is destroyed.
        navObservable.compose(((KidBaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NavNodeBean>() {
                    @Override
                    public void accept(NavNodeBean node) throws Exception {
                        onSubNav(node);
                    }

                    public void onSubNav(NavNodeBean node) {
                        // Replaces the right pane's rows and ad with the ones from this response.
                        subNavAdapter.setData(node.getData().getSubCategoryList(), node.getData().getAd());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        // On failure the right pane is emptied and a network-error toast is shown.
                        subNavAdapter.setData(null, null);
                        services.AppServices.getInstance().getToast().showToast(getActivity(), R.string.network_error);
                    }
                });
    }


    /**
     * Sends "mapid" from the navigation type and "navid" as a decimal string. The map step caches
     * only responses that arrive, so a failed request leaves no cache entry and the next tap tries
     * again.
     */
    private Observable<NavNodeBean> fetchSubNavigation(final int navId) {
        Map<String, String> params = new HashMap<>(16);
        params.put("mapid", getNavType().getValue());
        params.put("navid", navId + "");
        if (getActivity() == null) {
            return null;
        }
        return ApiClient.create(SearchNavApi.class)
                .getSubNav(params)
                .compose(((KidBaseActivity) getActivity()).bindToLifecycle())
                .map(new Function<NavNodeBean, NavNodeBean>() {
                    @Override
                    public NavNodeBean apply(NavNodeBean navNodeBean) throws Exception {
                        return cacheNav(navNodeBean);
                    }

                    public NavNodeBean cacheNav(NavNodeBean navNodeBean) {
                        // navObservableCache is non-null here because loadSubCategories creates it
                        // before calling this method.
                        navObservableCache.put(navId, Observable.just(navNodeBean));
                        return navNodeBean;
                    }
                });
    }


    /**
     * Builds the main-navigation request only once and subscribes to it with the same threading
     * and destroy binding as the sub-category load.
     */
    private void loadMainNavigation() {
        if (mainNavObservable == null) {
            mainNavObservable = fetchMainNavigation();
        }

        mainNavObservable.compose(((KidBaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NavMainBean>() {
                    @Override
                    public void accept(NavMainBean navMainBean) throws Exception {
                        onMainNav(navMainBean);
                    }

                    public void onMainNav(NavMainBean navMainBean) {
                        // Fills the left list and then loads the first category's children, so the
                        // response is expected to hold at least one category.
                        navAdapter.setItems(navMainBean.getData().getCategoryList());
                        loadSubCategories(navMainBean.getData().getCategoryList().get(0).getId());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        // On failure the left list is cleared and a network-error toast is shown.
                        navAdapter.setItems(null);
                        services.AppServices.getInstance().getToast().showToast(getActivity(), R.string.network_error);
                    }
                });
    }

    /**
     * Sends only "mapid". The map step returns the response unchanged.
     */
    private Observable<NavMainBean> fetchMainNavigation() {
        Map<String, String> params = new HashMap<>(16);
        params.put("mapid", getNavType().getValue());
        if (getActivity() == null) {
            return null;
        }
        return ApiClient.create(SearchNavApi.class)
                .getMainNav(params)
                .compose(((KidBaseActivity) getActivity()).bindToLifecycle())
                .map(new Function<NavMainBean, NavMainBean>() {
                    @Override
                    public NavMainBean apply(NavMainBean navMainBean) throws Exception {
                        return passThrough(navMainBean);
                    }

                    public NavMainBean passThrough(NavMainBean navMainBean) {
                        return navMainBean;
                    }
                });
    }

    // CategoryClickListener
    @Override
    public void onCategoryClick(int position, NavMainBean.Category category) {
        // Loads the tapped category's children, highlights its row, resets the right pane to its
        // top, scrolls the left list to the tapped row, and reports the click as "id_name" under
        // getTitle().
        loadSubCategories(category.getId());
        navAdapter.setItemSelColor(position);
        subCategoryView.scrollToPosition(0);
        categoryView.smoothScrollToPosition(position);
        KidTrackUtil.reportClickWithParam(getTitle(), category.getId() + "_" + category.getName());
    }

    // SubNodeClickListener
    @Override
    public void onNodeClick(NavNodeBean.SubCategoryNode node) {
        // Opens the sub-category's search URL and reports the click as "id_name" under getHint().
        SearchUtils.openUrl(getContext(), node.getSearchUrl());
        KidTrackUtil.reportClickWithParam(getHint(), node.getId()+"_"+node.getName());
    }

    // View.OnClickListener
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search box and the header both open the keyword search screen, with the same
        // tracking id and source extra.
        if (id == R.id.tv_goSearch || id == R.id.category_head) {
            KidTrackUtil.reportClick("20902");
            Intent intent = new Intent(getActivity(), KwSearchKeyMainActivity.class);
            intent.putExtra("search_page_source", "fenlei");
            startActivity(intent);
        }
    }

}
