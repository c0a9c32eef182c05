package com.quarinex.socialeb.ui.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.StatusEvent;
import com.quarinex.socialeb.ui.base.SocialRefreshListFragment;
import com.quarinex.socialeb.ui.home.adapter.ChildAdapter;
import com.quarinex.socialeb.ui.home.model.CmsModelHolder;
import com.quarinex.socialeb.ui.home.util.ChildItemDecoration;
import com.quarinex.socialeb.ui.home.model.CmsModel70007;
import com.quarinex.socialeb.ui.home.view.CmsView70007;
import com.quarinex.socialeb.view.StickyHeaderLayout;
import com.quarinex.template.CmsDataParser;
import com.quarinex.template.model.CmsModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import app.home.presenter.CmsContract;
import app.home.presenter.CmsPresenter;
import app.home.presenter.CullingPresenter;

import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

/**
 * One CMS page in the brand pager. Page 0 comes from the CMS JSON at apiPath; later pages are
 * loaded through the CmsView70007 held by the sticky header.
 */
public class Child2Fragment extends SocialRefreshListFragment<CmsModel> implements CmsContract.CmsContractView,CullingPresenter.CullingView,ShopContract.ShopCallback {



    private CmsContract.CmsContractPresenter presenter;
    private static final String KEY_API = "api";
    private static final String KEY_TITLE = "title";
    private String apiPath;
    private String pageTitle;
    StickyHeaderLayout  stickyHeader;
    ShopPresenter cmsListener = new ShopPresenter(this, this);
    CullingPresenter cullingPresenter = new CullingPresenter(this,this);
    public StickyHeaderLayout getStickyHeaderLayout() {
        return stickyHeader;
    }

    /**
     * Stores the api path and title in the arguments, which survive fragment re-creation and are
     * read back in onCreate.
     */
    public static Child2Fragment newInstance(String apiPath, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_API, apiPath);
        bundle.putString(KEY_TITLE, title);
        Child2Fragment fragment = new Child2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            apiPath = arguments.getString(KEY_API);
            pageTitle = arguments.getString(KEY_TITLE);
        }
        presenter = new CmsPresenter(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stickyHeader = view.findViewById(R.id.sticky_layout);
        // Runs after super.onViewCreated so that the recycler view from the base class exists for
        // the sticky header.
        stickyHeader.setRecyclerView(getRecyclerView());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Undone in onDestroyView, and done again here each time the view comes back.
        EventBus.register(this);
        getRecyclerView().addItemDecoration(new ChildItemDecoration());
    }

    @Override
    protected ItemAdapter<CmsModel> createAdapter() {
        return new ChildAdapter(getActivity(),pageTitle,cmsListener,getChildFragmentManager());
    }

    @Override
    protected DataService<CmsModel> createService() {
        return new DataService<CmsModel>() {
            @Override
            public void getPageData(int pageIndex, final int pageSize, final PageCallback<CmsModel> callback) {
                Log.d("ss", "getPageData: "+pageTitle);
              // Page 0 reloads the whole CMS page and replaces the adapter contents. Later pages
              // load only when the sticky header's first holder view is a CmsView70007; otherwise
              // no callback is made.
              if(pageIndex==0) {
                  presenter.getCmsContent(apiPath).subscribe(new Consumer() {
                      public void accept(Object o) throws Exception {
                          handleCmsJson((String) o);
                      }

                      private void handleCmsJson(String str) {
                          // Nothing is applied when no adapter is present.
                          ItemAdapter adapter = getAdapter();
                          if (adapter == null) {
                              return;
                          }
                          ArrayList list = CmsDataParser.parse(str,  CmsModelHolder.class.getPackage().getName()).getList();
                          adapter.clear();
                          // A list ending in CmsModel70007 reports pageIndex + 1 as the next index
                          // unless fewer than pageSize items came back. With pageSize 20, 25 items
                          // give 1 and 12 items give 0. Other lists always report 0.
                          if (list.get(list.size()-1) instanceof CmsModel70007) {
                              callback.onSuccess(pageIndex, list.size() < pageSize ? pageIndex : pageIndex + 1, list);
                          } else {
                              callback.onSuccess(pageIndex, pageIndex, list);
                          }
                      }
                  }, new Consumer() {
                      public void accept(Object o) throws Exception {
                          handleCmsError((Throwable) o);
                      }

                      private void handleCmsError(Throwable th) {
                          // Errors reach the callback wrapped with the throwable's message.
                          callback.onFail(new KidException(th.getMessage()));
                      }
                  });
              }else if(pageIndex>0){
                  View firstHolderView = stickyHeader.getFirstHolderView();
                 if(firstHolderView instanceof CmsView70007){
                     ( (CmsView70007) firstHolderView).query(callback,getAdapter());
                 }
              }

            }
        };
    }

    @Override
    protected View createEmptyView(LinearLayout parent) {
        // With attachToRoot true, the item is added to parent and parent itself is returned.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list_item,parent,true);
    }

    /**
     * Same parse as in page 0 of createService, but it always reports 0 as both the current and
     * the next index.
     */
    @Override
    public void onCmsLoaded(String cms, PageCallback<CmsModel> callback) {
        ItemAdapter<CmsModel> adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        ArrayList<CmsModel> list = CmsDataParser.parse(cms,  CmsModelHolder.class.getPackage().getName()).getList();
        adapter.clear();
        callback.onSuccess(0, 0, list);
    }

    @Override
    public void onCmsError(KidException e, PageCallback callback) {
        callback.onFail(e);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.unregister(this);
    }

    public void onEventMainThread(StatusEvent statusEvent) {
        getAdapter().notifyDataSetChanged();
    }
    /**
     * Only string events equal to the sticky header's event string trigger loading the next page.
     */
    public void onEventMainThread(String event){
        if(stickyHeader.getEventStr().equals(event)){
            loadNextPage();
        }
    }
}
