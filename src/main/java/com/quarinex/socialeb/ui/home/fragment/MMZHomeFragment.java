/*
 * Loads the home screen's CMS page as JSON, checks it, parses it into a list of module models and
 * shows that list in a RecyclerView inside a pull-to-refresh layout, with a search bar that fades
 * in as the list scrolls. loadCmsData is the entry point; pull-to-refresh, the retry button and a
 * logout event all call it. Clicks, tracking, store add/remove and paging of culling products come
 * back through cmsClickListener, which the adapter holds. The adapter's CmsData list and
 * headerIndex are shared between bindCmsData, which fills them, and the culling pager, which cuts
 * and appends below headerIndex. Views, adapter and badge exist only after onCreateView and
 * onViewCreated, so loads must start after those.
 */
package com.quarinex.socialeb.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;
import com.example.kwmodulesearch.util.SearchUtils2;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.KWKeepRespModel;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.kidim.base.remind.KWIMTabTipEnum;
import com.quarinex.kidim.base.remind.KWIMUnreadAmout;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34000;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34002;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34003;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model340031;
import com.quarinex.socialeb.cms4.cms4model.MMZCms4Model20001;
import com.quarinex.socialeb.eventbus.LogoutEvent;
import com.quarinex.socialeb.network.bean.BaseDataEntity2;
import com.quarinex.socialeb.network.exception.KResultException;
import com.quarinex.socialeb.ui.base.BaseFragment;
import com.quarinex.socialeb.ui.base.exception.ErrorHandlers;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.home.adapter.MMZHomeAdapter;
import com.quarinex.socialeb.ui.home.dialog.HomeMsgDialog;
import com.quarinex.socialeb.ui.home.model.CullkillProduct;
import com.quarinex.socialeb.ui.home.model.HomeMsgDialogModel;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.home.model.ShareCmsModel;
import com.quarinex.socialeb.ui.home.model.TabModel;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.view.BadgeView;
import com.quarinex.socialeb.view.StickyHeaderLayout;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;
import com.quarinex.template.CmsData;
import com.quarinex.template.CmsDataParser2;
import com.quarinex.template.CmsUtil;
import com.quarinex.template.model.Cms4Model20013;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.ImageSizeType;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.account.AccountManager;
import app.api.HomeApi;
import app.api.SearchApi;
import app.cms.listener.TrackingCmsListener;
import app.constants.ApiUrls;
import app.constants.TrackingHelper;
import app.error.ResultTransformers;
import app.home.presenter.CullingPresenter;
import app.home.presenter.HomeContract;
import app.home.presenter.HomePresenter;
import app.share.ShareHelper;
import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;
import observer.SuccessObserver;

/**
 * Acts as the view for the shop, culling and home-message presenters, and as the shop callback;
 * each presenter receives this fragment twice in its constructor.
 */
public class MMZHomeFragment extends BaseFragment implements HomeContract.HomeContractView, CullingPresenter.CullingView, ShopContract.ShopCallback {

    @BindView(R.id.root_view)
    ViewGroup rootView;
    @BindView(R.id.home_search)
    ConstraintLayout homeSearch;
    @BindView(R.id.img_search_flag)
    ImageView imgSearchFlag;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.view_search)
    LinearLayout linSearch;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_layout)
    com.scwang.smart.refresh.layout.api.RefreshLayout srlLayout;
    @BindView(R.id.st_state_layout)
    EmptyStateLayout stStateLayout;
    @BindView(R.id.mirr_header_layout)
    StickyHeaderLayout mirrHeaderLayout;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.page_bg)
    ImageView imgPageBg;
    /**
     * Becomes true only once a message dialog has actually been shown; if the server sends no
     * usable dialog it stays false, so every later visibility change asks again.
     */
    private boolean msgDialogShown;
    private MMZHomeAdapter adapter;
    private HomeApi dataService;
    /**
     * Filled from getActivity() in onCreate; color lookups, the adapter and Glide all read it, so
     * it is null before onCreate runs.
     */
    protected Context context;
    /**
     * Adapter position of the last module when that module is a Cms4Model34003, counted after the
     * placeholder is inserted at index 0. While it is -1, the culling pager starts cutting at
     * index 0 and so clears the whole list.
     */
    int headerIndex = -1;
    BadgeView badgeView;
    /**
     * Created in field initializers, so these presenters exist before onCreate and before any view
     * is bound.
     */
    ShopPresenter storeRepository = new ShopPresenter(this, this);
    CullingPresenter cullkillRepository = new CullingPresenter(this, this);
    HomeContract.HomeContractPresenter homeMsgRepository = new HomePresenter(this, this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Used only by loadCmsData; the hot-key and share-config requests each create their own
        // client.
        dataService = ApiClient.create(HomeApi.class);
    }

    /**
     * Holds the subscription of the most recent loadCmsData call only; onDestroy disposes it.
     */
    Disposable requestDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view the fragment already has is reused rather than inflated again; inflating with a
        // null parent means the container's layout params are not applied.
        View contentView = getView();
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_cms4_home, null);
        } else {
            // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewParent parent = contentView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }

        // The Unbinder is kept so onDestroy can release the bindings; after that the bound fields
        // are null.
        unbinder = ButterKnife.bind(this, contentView);
        // The top padding equals the status bar height, so the bar's background reaches under the
        // status bar while its content sits below it.
        linSearch.setPadding(0, DensityUtil.getStatusBarHeight(getContext()), 0, 0);
        linSearch.setBackgroundColor(ContextCompat.getColor(context, R.color._EF4746));
        // Starts fully transparent; the scroll listener below raises the alpha as content moves
        // up.
        linSearch.getBackground().setAlpha(0);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running total of the negated vertical scroll. Two scrolls of dy=40 give -80, so
            // alpha is 80; after more than 255 px the bar is fully opaque.
            int scrollOffset = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset -= dy;
                // When nothing is left above, any drift in the running total is dropped, so the
                // bar is always transparent at the top.
                if (!recyclerView.canScrollVertically(-1)) {
                    //内容已经划到顶了
                    scrollOffset = 0;
                }
                int alpha = Math.abs(scrollOffset);
                alpha = Math.min(alpha, maxAlpha);
                linSearch.getBackground().setAlpha(alpha);
            }
        });


        mirrHeaderLayout.setRecyclerView(rvContent);
        return contentView;
    }


    /**
     * Upper end of the 0–255 range that Drawable.setAlpha takes, meaning fully opaque.
     */
    private static final int maxAlpha = 255;

    /**
     * At full bar opacity the badge shows red text on white; at any other alpha the two colors
     * swap.
     */
    private void updateBadgeColor(int alpha) {
        if (alpha == maxAlpha) {
            badgeView.setTextColor(ContextCompat.getColor(context, R.color._FE0200));
            badgeView.setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            badgeView.setTextColor(ContextCompat.getColor(context, R.color.white));
            badgeView.setBadgeBackgroundColor(ContextCompat.getColor(context, R.color._FE0200));
        }
    }


    /**
     * Asks for the message dialog each time the tab becomes visible, until one has been shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !msgDialogShown) {
            loadHomeMsgDialog();
        }
    }

    /**
     * Reads the search page config and puts its default keyword into the search hint. An empty
     * name keeps the current hint, and errors are swallowed.
     */
    private void loadHotSearchKey() {
        ApiClient.create(SearchApi.class)
                .fetchHotKeys(ApiUrls.searchPageConfigJsonUrl)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CMSHotDefaultKeyBean>() {
                    @Override
                    public void accept(CMSHotDefaultKeyBean bean) {
                        if (TextUtils.isEmpty(SearchUtils2.getCmsDefaultBean(bean).getName())) {
                            return;
                        }

                        tvSearch.setText(SearchUtils2.getCmsDefaultBean(bean).getName());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }

    /**
     * Takes the "data" object of the share config and stores it as a ShareCmsModel under
     * "share_config" for other code to read. If "data" is missing, the null object throws inside
     * accept, and RxJava sends that to the empty error consumer.
     */
    private void loadShareConfig() {
        ApiClient.create(HomeApi.class)
                .fetchRawText(ApiUrls.appShareJsonUrl)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JsonCacheUtils.putCache("share_config", (JSONObject.parseObject(s)
                                .getJSONObject("data").toJavaObject(ShareCmsModel.class)));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * The dialog is shown only when the content, its extend field, the image and the link are all
     * present; in every other case the call ends without showing anything.
     */
    private void loadHomeMsgDialog() {
        homeMsgRepository.getHomeMsgDialog().subscribe(new SuccessObserver<HomeMsgDialogModel>(getActivity(), false) {
            @Override
            public void onSuccess(HomeMsgDialogModel o) {
                if (o == null || o.getContent() == null || o.getContent().getExtendField() == null) {
                    return;
                }
                HomeMsgDialogModel.ContentBean.ExtendFieldBean contentBean = o.getContent().getExtendField();
                String image = contentBean.getImage();
                String link = contentBean.getLink();
                if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(link)) {
                    showHomeMsgDialog(o.getContent().getTaskCode(), image, link);
                }
            }
        });
    }

    /**
     * Reports the task code for a reward as soon as the dialog appears; the reply is ignored.
     */
    private void checkResponse(String taskCode) {
        homeMsgRepository.getTaskReward(taskCode).subscribe(new SuccessObserver<RespModel>(getActivity()) {
            @Override
            public void onSuccess(RespModel o) {
            }
        });
    }

    /**
     * Shows the dialog, reports the reward, asks for the task detail when the image is clicked,
     * and only then sets msgDialogShown, so a request still in flight cannot open a second dialog
     * once this one is up.
     */
    private void showHomeMsgDialog(String taskCode, String image, String link) {
        HomeMsgDialog dialog = HomeMsgDialog.newInstance(image, link);
        dialog.show(getChildFragmentManager(), "");
        checkResponse(taskCode);
        dialog.setClickDialog(new HomeMsgDialog.ImageClickListener() {
            @Override
            public void onImageClick() {
                homeMsgRepository.getTaskDetail(taskCode).subscribe(new SuccessObserver<RespModel>(getActivity()) {
                    @Override
                    public void onSuccess(RespModel o) {
                    }
                });

            }
        });
        msgDialogShown = true;
    }

    /**
     * initBadge has to run here because onEventMainThread uses badgeView, and EventBus
     * registration only happens later, in onActivityCreated.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBadge();
        // Load-more stays off throughout; bindCmsData and the culling callbacks keep it false.
        srlLayout.setEnableLoadMore(false);
        srlLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadCmsData(true, false);
            }
        });

        srlLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {

            }
        });

        // Hides the search bar while the header is being pulled or refreshing, and brings it back
        // once refresh finishes or the layout returns to idle.
        srlLayout.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            @Override
            public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                if (newState == RefreshState.RefreshFinish || newState == RefreshState.TwoLevelFinish || newState == RefreshState.None) {

                    linSearch.setVisibility(View.VISIBLE);
                } else {
                    linSearch.setVisibility(View.GONE);
                }
            }
        });
        // The adapter gets cmsClickListener, which sends module clicks, tracking and culling page
        // requests back to this fragment.
        adapter = new MMZHomeAdapter(context, cmsClickListener, rootView, 100);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(adapter);

        // Retry resets the data and shows the loading overlay before fetching again.
        stStateLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCmsData(true, true);
            }
        });


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is undone in onDestroy. While registered, LogoutEvent and KWIMUnreadAmout
        // reach the onEventMainThread methods.
        EventBus.register(this);
    }


    /**
     * The search box opens the search route. The message icon logs a tracking event, then opens
     * the standard route with a target and a page source.
     */
    @OnClick({R.id.home_search, R.id.iv_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_search:
                Router.getInstance().build("socialebHomeSearch").navigation(getContext());
                break;
            case R.id.iv_msg:
                TrackingHelper.trackEventWithValue("100", "100008", "200001", null, null);
                Router.getInstance().build("/kids/social/standard").withCharSequence("target", "/kids/social/msg").withCharSequence("pageSource", "0204").navigation(getContext());
                break;
        }
    }


    /**
     * isLoadData shows the loading overlay first. If either flag is true, bindCmsData replaces the
     * adapter's data; if both are false, a successful response only stops the refresh spinner.
     * Pull-to-refresh passes (true, false); retry and logout pass (true, true).
     */
    public void loadCmsData(boolean isReset, boolean isLoadData) {
        if (isLoadData) {
            stStateLayout.showLoading();
        }

        requestDisposable = dataService.fetchKeepResp(ApiUrls.apphomeJsonUrl)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new ResultTransformers.ErrorMapper<KWKeepRespModel>())
                .map(new Function<KWKeepRespModel, String>() {
                    @Override
                    public String apply(KWKeepRespModel responseBody) throws Exception {
                        return responseBody.getBody().string();
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The JSON is parsed twice: first into the envelope to check that data is
                        // present, then in full. A missing data field raises KResultException with
                        // the server's code and message, so the full parse is skipped.
                        BaseDataEntity2 model = JSON.parseObject(s, BaseDataEntity2.class);
                        if (model.getData() == null) {
                            throw new KResultException(model.getCode(), model.getMessage());
                        }
                    }
                })
                .map(new Function<String, CmsData>() {
                    @Override
                    public CmsData apply(String json) throws Exception {
                        return CmsDataParser2.parse(json);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CmsData>() {
                    @Override
                    public void accept(CmsData data) throws Exception {
                        bindCmsData(data, isReset, isLoadData);
                        stStateLayout.showContent();
                        linSearch.setVisibility(View.VISIBLE);
                        srlLayout.setEnableRefresh(true);
                    }
                }, new Consumer<Throwable>() {
                    // The rvContent check stops a late failure from touching views after onDestroy
                    // has unbound them. The full-page error shows only when the list has no
                    // children; otherwise the old content stays and the error is just reported.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (rvContent != null) {
                            if (rvContent.getChildCount() == 0) {
                                stStateLayout.showError();
                                linSearch.setVisibility(View.GONE);
                                srlLayout.setEnableRefresh(false);
                            }
                            ErrorHandlers.create(getActivity()).handle(throwable);
                            srlLayout.finishRefresh();
                        }
                    }
                });
        // Both side requests start on every call, alongside the home request and whatever its
        // result.
        loadHotSearchKey();
        loadShareConfig();
    }

    /**
     * A null or empty module list shows the empty state only if nothing is on screen yet.
     * Otherwise the current content stays and only the refresh spinner stops.
     */
    private void bindCmsData(CmsData cmsData, boolean isReset, boolean isLoadData) {
        if (cmsData == null || cmsData.getList() == null || cmsData.getList().size() <= 0) {
            if (rvContent.getChildCount() == 0) {
                stStateLayout.showEmpty();
                linSearch.setVisibility(View.GONE);
                srlLayout.setEnableRefresh(false);
            }
            srlLayout.finishRefresh();
            return;
        }
        if (!isLoadData && !isReset) {
            //don't reset data
        } else {

            // The background and the new-user filtering run before the placeholder is inserted, so
            // onCmsLoaded only ever sees server modules.
            updatePageBackground(cmsData);
            onCmsLoaded(cmsData);
            // Inserting at index 0 moves every server module down by one, which is why headerIndex
            // is worked out afterwards. For example, 5 server modules ending in a Cms4Model34003
            // become 6 entries, and headerIndex becomes 5.
            cmsData.getList().add(0, new Cms4Model34000());
            if (cmsData.getList().get(cmsData.getList().size() - 1) instanceof Cms4Model34003) {
                // If the last module is not a Cms4Model34003, headerIndex keeps whatever value it
                // already had.
                headerIndex = cmsData.getList().size() - 1;
                srlLayout.setEnableLoadMore(false);
            } else {
                srlLayout.setEnableLoadMore(false);
            }
            adapter.setCmsData(cmsData);

        }
        srlLayout.finishRefresh();
    }

    /**
     * Removes the first module with id 20001 whose style marks it as new-user only, when the
     * current account is not a new user. The cast assumes every module with that id is an
     * MMZCms4Model20001. The break stops the loop at the cached size from indexing past the end of
     * the list that has just shrunk.
     */
    private void onCmsLoaded(CmsData cmsData) {
        int size = cmsData.getList().size();
        for (int i = 0; i < size; i++) {
            CmsModel model = cmsData.getList().get(i);
            if (model.getModuleId() == 20001) {
                MMZCms4Model20001 mmzCms4Model20001 = (MMZCms4Model20001) cmsData.getList().get(i);
                if (mmzCms4Model20001.getStyle() != null && mmzCms4Model20001.getStyle().isMMZNew()) {
                    if (!AccountManager.getInstance().getAccount().isMmzNew()) {
                        cmsData.getList().remove(mmzCms4Model20001);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Created as a field initializer, but its methods use context and the adapter, so they only
     * work once the view has been set up.
     */
    private TrackingCmsListener cmsClickListener = new TrackingCmsListener() {
        @Override
        public void onCmsReportEvent(Object parent, int position, String localIdentifier, String infoTitle) {
        }

        @Override
        public void onCmsViewClickListener(CmsModel model, String link, boolean isLive) {
            // Links with no text are ignored. Links containing "cmd" are opened unchanged; all
            // others get share parameters added first.
            if (TextUtils.isEmpty(link)) {
                return;
            }
            //点击首页CMS模块下的H5页面和原生页面入口
            RouteNavigator.openH5WithInterceptor(context, link.contains("cmd") ? link : AppUtils.addShareParams(link));
        }

        @Override
        public void onCmsViewDisplayImage(ImageView imageView, String url, ImageSizeType type, int errorImageDrawableId) {
            if (TextUtils.isEmpty(url)) {
                imageView.setVisibility(errorImageDrawableId);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            // The request is tied to the fragment's context, uses Glide's automatic disk cache,
            // and leaves GIF decoding at the default format.
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(new RequestOptions().set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT))
                    .into(imageView);
        }

        // The payload's type is checked before the parent's, so a banner or image entity is
        // tracked as such whatever its parent is. Inside the Product branch, the culling subtype
        // is checked first so that it gets its own event.
        @Override
        public void onTrackEvent(Object parent, Object o, String position, String className, String classType) {
            if (o instanceof Cms4Model34002.BannerData.Banner) {
                Cms4Model34002.BannerData.Banner banner = (Cms4Model34002.BannerData.Banner) o;
                TrackingHelper.trackEventWithValue("100", "100008", "200006", position, RequestParams.newStringParams().put("_id", banner.get_id()).put("surl", banner.getBanner_link()).put("infotitle", className).build());
            } else if (o instanceof Cms4Model20013.DataEntity.ImageEntity) {
                Cms4Model20013.DataEntity.ImageEntity imageEntity = (Cms4Model20013.DataEntity.ImageEntity) o;
                TrackingHelper.trackEventWithValue("100", "100008", "200007", position, RequestParams.newStringParams().put("surl", imageEntity.getLink()).put("infotitle", className).build());
            } else if (parent instanceof MMZCms4Model20001) {
                MMZCms4Model20001 model = (MMZCms4Model20001) parent;
                // This assumes every payload under an MMZCms4Model20001 parent is an Item; any
                // other type throws a ClassCastException here.
                MMZCms4Model20001.ItemData.Item item = (MMZCms4Model20001.ItemData.Item) o;
                if (model.getStyle() != null && model.getStyle().isMMZNew()) {
                    TrackingHelper.trackEventWithValue("100", "100008", "200008", position, RequestParams.newStringParams().put("surl", item.getLink()).put("infotitle", className).build());
                } else {
                    TrackingHelper.trackEventWithValue("100", "100008", "200009", position, RequestParams.newStringParams().put("surl", item.getLink()).put("infotitle", className).build());
                }
            } else if (parent instanceof Product) {
                if (parent instanceof CullkillProduct) {
                    TrackingHelper.trackEventWithValue("100", "100008", "200016", position,
                            RequestParams.newStringParams()
                                    .put("skuid", ((Product) parent).getSkuid()).build());
                } else {
                    TrackingHelper.trackEventWithValue("100", "100008", "200010", position,
                            RequestParams.newStringParams()
                                    .put("skuid", ((Product) parent).getSkuid()).build());
                }
            }
        }

        // Opens product detail for the SKU with the spec selector shown.
        @Override
        public void onProductClick(Product p) {
            Router.getInstance()
                    .build("ProductDetail")
                    .withString("skuid", p.getSkuid())
                    .withBoolean("show_spec", true)
                    .navigation(getContext());
        }

        // Starts product sharing with category flag "2" for culling products and "1" for all
        // others, along with the product's name, promo text, picture, price and category id.
        @Override
        public void onProductAddToCart(Product p) {
            ShareHelper.shareProductWithCategory((p instanceof CullkillProduct) ? "2" : "1", getContext(),
                    getChildFragmentManager(), p.getSkuid(), p.getName(), p.getPromoName_text(),
                    p.getPicurl(), p.getMultiprice(), String.valueOf(p.getCategory_id()));
        }

        // Switches the product's store membership. Code 2 removes a product that is in the store
        // and code 1 adds one that is not; the local flag changes only after the server accepts.
        // The position is looked up before the request, so a product at index 7 that gets added
        // redraws row 7 only, while a removal redraws the whole list.
        @Override
        public void onProductBuy(Product p) {
            final int position = adapter.getCmsData().getList().indexOf(p);
            if (p.isJoinStore()) {
                if (p instanceof CullkillProduct) {
                    TrackingHelper.trackEventWithValue("100", "100008", "200021", null,
                            RequestParams.newStringParams()
                                    .put("skuid", p.getSkuid()).build());
                } else {
                    TrackingHelper.trackEventWithValue("100", "100008", "200015", null,
                            RequestParams.newStringParams()
                                    .put("skuid", p.getSkuid()).build());
                }
                storeRepository.operateSku(p.getSkuid(), 2).subscribe(new SuccessObserver<RespModel>(getContext()) {
                    @Override
                    public void onSuccess(RespModel model) {
                        p.setJoinStore(false);
                        adapter.notifyDataSetChanged();
                        AppUtils.showToast(getContext(), "已移出店铺");
                    }
                });
            } else {
                if (p instanceof CullkillProduct) {
                    TrackingHelper.trackEventWithValue("100", "100008", "200020", null,
                            RequestParams.newStringParams()
                                    .put("skuid", p.getSkuid()).build());
                } else {
                    TrackingHelper.trackEventWithValue("100", "100008", "200014", null,
                            RequestParams.newStringParams()
                                    .put("skuid", p.getSkuid()).build());
                }
                storeRepository.operateSku(p.getSkuid(), 1).subscribe(new SuccessObserver<RespModel>(getContext()) {
                    @Override
                    public void onSuccess(RespModel model) {
                        p.setJoinStore(true);
                        adapter.notifyItemChanged(position);
                        AppUtils.showToast(getContext(), "已加入店铺");
                    }
                });
            }
        }

        // Fetches one culling page for the tab. It cuts every row after headerIndex, gives each
        // new product the caller's cullingState, and appends the products; an empty page just
        // rebinds the data that is left. A null product list throws inside accept, and RxJava
        // sends that to the error consumer, which shows the error state.
        @Override
        public void onTrackPosition(String tabId, String localIdentifier, final int page, int pageSize, final int cullingState) {
            cullkillRepository.getCms4CullingList(tabId, localIdentifier, page, pageSize)
                    .subscribe(
                            new Consumer<Cms4Model340031>() {
                                @Override
                                public void accept(Cms4Model340031 cms4Model340031) throws Exception {
                                    // drop everything below the culling header before showing the new page
                                    List<CmsModel> list = adapter.getCmsData().getList();
                                    // Removing through the subList iterator also removes from the
                                    // adapter's list. With headerIndex 5 and 12 items, subList(6,
                                    // 12) removes 6 rows and leaves 6. This relies on getItemCount
                                    // matching the list size.
                                    list = list.subList(headerIndex + 1, adapter.getItemCount());
                                    if (list.size() > 0) {
                                        Iterator<CmsModel> it = list.iterator();
                                        while (it.hasNext()) {
                                            it.next();
                                            it.remove();
                                        }
                                    }
                                    if (cms4Model340031.getData() != null && cms4Model340031.getData().size() > 0) {
                                        List<CullkillProduct> products = cms4Model340031.getData().get(0).getProducts();
                                        for (CullkillProduct product : products) {
                                            product.setState(cullingState);
                                        }
                                        List<CmsModel> newDataList = new ArrayList<>();
                                        List<CullkillProduct> p = cms4Model340031.getData().get(0).getProducts();
                                        newDataList.addAll(p);
                                        adapter.addModels(newDataList);
                                    } else {
                                        adapter.refreshData(adapter.getCmsData());
                                    }
                                    srlLayout.setEnableLoadMore(false);
                                    srlLayout.finishRefresh();
                                    stStateLayout.showContent();
                                    linSearch.setVisibility(View.VISIBLE);
                                    adapter.setRefreshFloatButton(true);
                                    srlLayout.setEnableRefresh(true);
                                }
                            },
                            new Consumer<Throwable>() {
                                // On failure the page switches to the error state, refresh and the
                                // float button are turned off, and the search bar is hidden.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    srlLayout.setEnableLoadMore(false);
                                    srlLayout.finishRefresh();
                                    stStateLayout.showError();
                                    linSearch.setVisibility(View.GONE);
                                    adapter.setRefreshFloatButton(false);
                                    srlLayout.setEnableRefresh(false);
                                }
                            });
        }
    };

    /**
     * Unregisters from EventBus, releases the view bindings and disposes the last home request;
     * the other requests depend on bindToLifecycle or on SuccessObserver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    @Override
    public void onTabInfo(TabModel tabModel) {
    }

    private Unbinder unbinder;

    /**
     * After logout the page reloads with the overlay and a reset, so account-dependent filtering
     * in onCmsLoaded is applied again.
     */
    public void onEventMainThread(LogoutEvent event) {
        loadCmsData(true, true);
    }

    /**
     * IM_POINT shows a dot, using a single-space text. IM_NUM reads the count from the enum
     * constant and caps it, so 42 shows "42" and 120 shows "99+". IM_GONE hides the badge, and any
     * other value leaves it as it is.
     */
    public void onEventMainThread(KWIMUnreadAmout amout) {
        if (amout == null) {
            return;
        }
        KWIMTabTipEnum kwimTabTipEnum = amout.getKwimTabTipEnum();
        if (kwimTabTipEnum == null) {
            return;
        }
        if (KWIMTabTipEnum.IM_POINT.equals(kwimTabTipEnum)) {
            badgeView.setText(" ");
            badgeView.show();
        } else if (KWIMTabTipEnum.IM_NUM.equals(kwimTabTipEnum)) {
            badgeView.setText(KWIMTabTipEnum.IM_NUM.getKwTipNum() < 100 ? KWIMTabTipEnum.IM_NUM.getKwTipNum() + "" : "99+");
            badgeView.show();
        } else if (KWIMTabTipEnum.IM_GONE.equals(kwimTabTipEnum)) {
            badgeView.hide();
        }
    }

    /**
     * An image takes priority over a color. If neither is set, or page info is missing, the
     * previous background stays.
     */
    private void updatePageBackground(CmsData cmsData) {
        if (cmsData.getPageInfoEntity() != null && cmsData.getPageInfoEntity().getBackground() != null) {
            if (!TextUtils.isEmpty(cmsData.getPageInfoEntity().getBackground().getImage())) {
                ImageLoader2.loadImage(getContext(), cmsData.getPageInfoEntity().getBackground().getImage(), imgPageBg, R.drawable.icon_default_item_2);
            } else if (!TextUtils.isEmpty(cmsData.getPageInfoEntity().getBackground().getColor())) {
                imgPageBg.setBackgroundColor(CmsUtil.convertColor(cmsData.getPageInfoEntity().getBackground().getColor(), 0));
            }
        }
    }

    /**
     * The badge is attached to the top-right of the message icon with 8sp text. Its starting
     * colors match the full-opacity branch of updateBadgeColor.
     */
    private void initBadge() {
        badgeView = new BadgeView(getContext(), ivMsg);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);//设置文字大小
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setBadgeMargin(20, 20);
        badgeView.setAlpha(1f);
        badgeView.setTextColor(ContextCompat.getColor(context, R.color._FE0200));
        badgeView.setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    @Override
    public void onError(KidException e) {

    }
}
