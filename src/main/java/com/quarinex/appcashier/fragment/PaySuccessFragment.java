/*
 * Drives the screen shown after a successful payment: a list whose first row is the paid order,
 * followed by recommended products loaded page by page from CashierPresenter. Order data comes in
 * through the fragment arguments and is copied into mPayModel in onCreate. When the activity is
 * created, bindPayData shows the order row and asks for red-bag data, which picks the red-bag
 * share dialog, the question dialog, the combined dialog or none of them. Product cells are
 * reported to the tracking client with a show or hide time as they attach, detach, or as the
 * fragment resumes, pauses or finishes loading. The share flow builds a query, asks KwEchoService
 * for a code id and passes everything to the share builder.
 */
package com.quarinex.appcashier.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.quarinex.appcashier.activity.PaySuccessActivity;
import com.quarinex.appcashier.adapter.PayRecommentAdapter;
import com.quarinex.appcashier.dialog.RandomAndRedShareDialog;
import com.quarinex.appcashier.dialog.RandomQuestionDialog;
import com.quarinex.appcashier.dialog.RedShareDialog;
import com.quarinex.appcashier.eventbus.RedShareEvent;
import com.quarinex.appcashier.model.CashierAnswerRandomQuestionRespModel;
import com.quarinex.appcashier.model.CashierPaySuccessDianZongModel;
import com.quarinex.appcashier.model.CashierRandomQuestionRespModel;
import com.quarinex.appcashier.model.CashierRedModel;
import com.quarinex.appcashier.model.KwStringRespModel;
import com.quarinex.appcashier.model.RecommendRespModel;
import com.quarinex.appcashier.mvp.CashierPresenter;
import com.quarinex.appcashier.mvp.IPayViews;
import com.quarinex.appcashier.service.KwEchoService;
import com.quarinex.appcashier.util.Utils;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.statistic.TrackEvent;
import com.quarinex.component.router.ProductParams;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.util.PreferenceUtils;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel.RecommendModel;

import core.ComponentProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付成功
 */
public class PaySuccessFragment extends RefreshListFragment<AdapterItem> implements
        PayRecommentAdapter.OnProductClickListener,
        PayRecommentAdapter.OnShareClickListener, RandomAndRedShareDialog.ClickCallBack, RandomQuestionDialog.ClickCallBack, IPayViews {
    /**
     * Built in onCreate and used as the first adapter row; red-bag and other extra data are
     * attached to it later, so it stays the same object for the fragment's lifetime.
     */
    private RecommendRespModel.PayModelStub mPayModel;
    /**
     * Set only after a red-bag response passes every check in kwShowRedBagDialog; while it is
     * null, onShareClick and onEventMainThread do nothing.
     */
    private RecommendRespModel.RedShareInfo mRedShareInfo;
    private CashierPresenter mCashierPresenter;
    /**
     * Set from outside and only copied onto mPayModel inside getRedOrPromotionInfo, so it must be
     * set before onActivityCreated runs to take effect.
     */
    private CashierPaySuccessDianZongModel mCashierPaySuccessDianZongModel = null;
    /**
     * Read when the red-bag response arrives; a question dialog can only open when this is
     * non-null and isValid().
     */
    private CashierRandomQuestionRespModel mCashierRandomQuestionRespModel = null;
    private RecyclerView mRecycleView;
    /**
     * True after loadDone or onResume and false after onPause; it picks whether reportInfo sends
     * show or hide events, and it blocks hide events from detached cells while the page is paused.
     */
    private boolean mCurrentVisible;
    private String mPicFromCms;

    /**
     * Latest recommendation response; every tracking event serializes all of it as its extra data
     * and takes its msgid.
     */
    private RecommendRespModel recModel;

    /**
     * The bundle is optional; with no bundle, onCreate still creates an empty pay model.
     */
    public static PaySuccessFragment getInstance(Bundle bundle) {
        PaySuccessFragment fragment = new PaySuccessFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCashierPresenter = new CashierPresenter();
        mCashierPresenter.attach(this);
        EventBus.register(this);
        // The keys read below are the contract for the bundle given to getInstance; a missing key
        // leaves 0 or null in the model.
        mPayModel = new RecommendRespModel.PayModelStub();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPayModel.setPrice(bundle.getInt("key_orderprice"));
            mPayModel.setOrdercode(bundle.getString("key_ordercode"));
            mPayModel.setTime(bundle.getLong("key_ordertime"));
            mPayModel.setPayment(bundle.getInt("key_orderpayment"));
            mPayModel.setDiscount(bundle.getInt("key_orderdiscount"));
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindPayData();
        mRecycleView = getRecyclerView();
        // Two columns: product cells take one span each and every other row takes both.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager
                .SpanSizeLookup() {
            // Only view type 17 is half width; for example, positions with that type fill the two
            // columns of a row in turn.
            @Override
            public int getSpanSize(int position) {
                // 推荐商品占半行，其余占整行
                if (getAdapter().getItemViewType(position) == 17) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        mRecycleView.setLayoutManager(layoutManager);
        // Each tagged child produces a show event as it attaches, and a hide event as it detaches
        // if the page is visible; untagged views are skipped.
        mRecycleView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                Object tag = view.getTag();

                if (tag != null) {
                    new MultiThread(tag, true).run();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (mCurrentVisible) {
                    Object tag = view.getTag();

                    if (tag != null) {
                        new MultiThread(tag, false).run();
                    }
                }
            }
        });
    }

    @Override
    protected void loadDone() {
        super.loadDone();

        // Marks the page visible so the next reportInfo call sends show events for the cells
        // already on screen.
        this.mCurrentVisible = true;
        //如果数据回来后，有可以看见的item并且activity是显示的则上报
        reportInfo();

    }

    /**
     * Despite being a Runnable, run() is called directly, so each tracking event is sent at once
     * on the calling thread; only RecommendModel tags produce events.
     */
    private class MultiThread implements Runnable {

        private Object item;
        private boolean attached;

        private MultiThread(Object item, boolean attached) {
            this.item = item;
            this.attached = attached;
        }

        @Override
        public void run() {
            if (item instanceof RecommendModel) {
                RecommendModel message = (RecommendModel) item;
                if (attached) {

                    // Position maps to a 1-based grid cell: position 5 gives row 5/2+1 = 3 and
                    // column 5%2+1 = 2. Positions are set again from 0 on each page in
                    // onRecommendReceived.
                    int row = (message.getPosition() / 2) + 1;
                    int column = (message.getPosition() % 2) + 1;

                    String extra = JSON.toJSONString(recModel);
                    // The show and hide events carry the same ids, row, column and msgid; they
                    // differ only in using setShowTime here and setHideTime below.
                    ComponentProvider.getInstance().getTrackClient().track(new TrackEvent.Builder().setBusinessId("001").setEventId("20482").setExtra(extra).setPageId("130101").setShowTime(String.valueOf(System.currentTimeMillis())).setBlockId("10024").setRow(row).setColumn(column).setColumnCount(2).setMsgId(recModel.getMsgid()).build());
                } else {
                    int row = (message.getPosition() / 2) + 1;
                    int column = (message.getPosition() % 2) + 1;

                    String extra = JSON.toJSONString(recModel);
                    ComponentProvider.getInstance().getTrackClient().track(new TrackEvent.Builder().setBusinessId("001").setEventId("20482").setExtra(extra).setPageId("130101").setHideTime(String.valueOf(System.currentTimeMillis())).setBlockId("10024").setRow(row).setColumn(column).setColumnCount(2).setMsgId(recModel.getMsgid()).build());
                }
            }
        }
    }

    /**
     * Sends hide events for the cells on screen so they are not counted as still shown while the
     * page is away.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.mCurrentVisible = false;
        //如果activity不可见，则把view消耗掉
        reportInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mCurrentVisible = true;
        //如果activity可见，则把数据上报
        reportInfo();
    }

    /**
     * Runs once from onActivityCreated; it does nothing without an adapter or pay model.
     */
    private void bindPayData() {
        ItemAdapter<AdapterItem> adapter = getAdapter();
        if (adapter == null || mPayModel == null) {
            return;
        }
        // Starts the red-bag request first; its result only opens dialogs, so the order row does
        // not wait for it.
        getRedOrPromotionInfo();

        adapter.addItem(mPayModel);
        adapter.notifyDataSetChanged();
        // Tells the host activity that the list is ready, but only when the host is a
        // PaySuccessActivity.
        if (getActivity() instanceof PaySuccessActivity) {
            ((PaySuccessActivity) getActivity()).onActivityCreated();
        }
    }

    /**
     * 订单支付成功后显示红包或promotion
     */
    private void getRedOrPromotionInfo() {

        if (mPayModel == null) {
            return;
        }
        // The same pay model object is already the list row, so data copied here shows up on the
        // next redraw.
        if (mCashierPaySuccessDianZongModel != null) {
            mPayModel.setCashierPaySuccessDianZongModel(mCashierPaySuccessDianZongModel);
        }
        // The request is tied to the fragment lifecycle, runs on the io scheduler and delivers on
        // the main thread, where dialogs may be shown.
        mCashierPresenter.kwGetRedBagInfo(mPayModel.getOrdercode())
                .compose(this.<CashierRedModel>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CashierRedModel>() {
                    @Override
                    public void accept(CashierRedModel cashierRedModel) throws Exception {
                        kwShowRedBagDialog(cashierRedModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is treated as having no red bag, so the question dialog
                        // can still open.
                        kwShowRedBagDialog(null);
                    }
                });

    }

    /**
     * 支付成功后，显示红包
     */
    private void kwShowRedBagDialog(CashierRedModel cashierRedModel) {
        // A red-bag share needs code 1001, non-null data and info, an active flag, a non-empty
        // link, title and description, and at least three images; if any of these fails,
        // isShowRedShare stays false.
        boolean showQuestion = mCashierRandomQuestionRespModel != null && mCashierRandomQuestionRespModel.isValid();
        boolean isShowRedShare = false;
        if (cashierRedModel != null && cashierRedModel.getCode() == 1001 && cashierRedModel.getData() != null &&
                cashierRedModel.getData().getInfo() != null && cashierRedModel.getData().getInfo().isActive()) {
            String shareUrl = cashierRedModel.getData().getLink();
            CashierRedModel.RedInfo redInfo = cashierRedModel.getData().getInfo();
            String shareTitle = redInfo.getTitle();
            String shareContent = redInfo.getDescription();
            if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent)) {
                List<CashierRedModel.RedImage> images = redInfo.getImages();
                if (images != null && images.size() >= 3) {
                    RecommendRespModel.RedShareInfo info = new RecommendRespModel.RedShareInfo();
                    info.setCid(redInfo.getCid());
                    info.setToken(cashierRedModel.getData().getToken());
                    info.setContent(shareContent);
                    info.setTitle(shareTitle);
                    info.setLink(shareUrl);
                    // Image index 1 becomes the share image and index 2 the big icon; index 2 is
                    // also the image shown in the red-bag dialog.
                    info.setImage(images.get(1).getUrl());
                    info.setBigIcon(images.get(2).getUrl());
                    // A fourth image is optional; without it the fixed URL below is used as the
                    // icon.
                    info.setIcon(images.size() > 3 ? images.get(3).getUrl() : "https://cmspic-10004025.image.myqcloud.com/576fc530-a699-11e8-882b-870aacb33ec1_size_627x627");
                    setRedShareInfo(info);
                    // With a valid question, one combined dialog holds both the question and the
                    // red bag instead of two separate dialogs.
                    if (showQuestion) {
                        RandomAndRedShareDialog.getInstance(mPicFromCms, mPayModel.getOrdercode(), mCashierRandomQuestionRespModel.getData(), this).show(getFragmentManager(), null);
                    } else {
                        // Image index 0 is passed as the dialog's local picture.
                        showRedShareDialog(images.get(0).getUrl(), shareUrl, shareTitle, shareContent, images.get(2).getUrl());
                    }
                    isShowRedShare = true;
                }
            }
        } else {
            isShowRedShare = false;
        }
        // The question dialog opens alone only when no red-bag share was shown, so at most one
        // dialog opens per response.
        if (!isShowRedShare && showQuestion) {
            RandomQuestionDialog.getInstance(mPayModel.getOrdercode(), mCashierRandomQuestionRespModel.getData(), this).show(getFragmentManager(), null);
        }
    }

    /**
     * On a RedShareEvent, copies the saved share info onto the pay row and redraws so the row can
     * show it; without saved info, nothing changes.
     */
    public void onEventMainThread(RedShareEvent event) {
        if (mRedShareInfo != null) {

            ItemAdapter<AdapterItem> adapter = getAdapter();
            mPayModel.setRedShareInfo(mRedShareInfo);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected ItemAdapter<AdapterItem> createAdapter() {
        // The fragment itself handles product clicks and share clicks from the adapter.
        return new PayRecommentAdapter(getActivity(), this, this);
    }

    @Override
    protected DataService<AdapterItem> createService() {
        // The page index, size and callback are passed straight to the presenter;
        // onRecommendReceived, the view callback, takes the same three values and completes the
        // callback.
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(int pageIndex, int pageSize, PageCallback<AdapterItem> callback) {
                if (mCashierPresenter != null) {
                    mCashierPresenter.getPayRecommend(pageIndex, pageSize, callback);
                }
            }
        };
    }

    @Override
    public void onRecommendReceived(int pageIndex, int pageSize, RecommendRespModel model, PageCallback<AdapterItem> callback) {

        // Each page's items are built in a new list: the first page begins with the pay row and a
        // tip header, and later pages hold only products.
        List<RecommendModel> rmdlist = model.getRmdlist();
        this.recModel = model;
        List<AdapterItem> items = new ArrayList<>();
        // The pay row and the tip header go only above the first page (the first page replaces the list).
        if (pageIndex == 0) {
            items.add(mPayModel);
            items.add(new RecommendRespModel.RecommendModelTip());
        }
        // Each product gets its index within this page and the response msgid, which the tracking
        // code reads later.
        int count = rmdlist.size();

        for (int i = 0; i < count; i++) {
            rmdlist.get(i).setPosition(i);
            rmdlist.get(i).setMsgid(recModel.getMsgid());
        }

        items.addAll(rmdlist);
        // More pages exist only if this page is full and the next start is below the total.
        // Example with size 6 and count 14: page 0 has 6 < 14, so next is 1; page 2 has 18 < 14
        // false, so it ends and gets the end marker.
        boolean end = !((pageIndex + 1) * pageSize < model.getCount() && rmdlist.size() >= pageSize);
        if (end) {
            items.add(new RecommendRespModel.RecommendModelEnd());
        }
        // At the end, the current index is passed as the next page index, so no further page is
        // asked for.
        callback.onSuccess(pageIndex, end ? pageIndex : pageIndex + 1, items);
    }

    @Override
    protected int getPageSize() {
        // Six items per page, which is three full rows of two product cells.
        return 6;
    }

    @Override
    protected boolean isRefreshEnable() {
        // Returns false; the list here only loads more pages through the page service.
        return false;
    }

    @Override
    public void onProductClick(String productId) {
        // Without the component provider or its router, a click is ignored.
        if (ComponentProvider.getInstance() == null || ComponentProvider.getInstance().getRouter() == null) {
            return;
        }
        ProductParams builder = new ProductParams();
        builder.setProductId(productId);
        ComponentProvider.getInstance().getRouter().openRoute(getActivity(), "ProductDetail", builder.toBundle());
    }

    @Override
    public void onShareClick() {
        // Sharing needs saved red-bag info and a share component; if either is missing, it returns
        // with no feedback.
        if (mRedShareInfo == null) {
            return;
        }
        if (ComponentProvider.getInstance() == null || ComponentProvider.getInstance().getShare() == null) {
            return;
        }
        final String sceneQuery;
        // The query string of the share link is used if there is one; otherwise it is built from
        // the cid, the order code and the token.
        if (!TextUtils.isEmpty(mRedShareInfo.getLink())) {
            sceneQuery = Uri.parse(mRedShareInfo.getLink()).getQuery();
        } else {
            //组装query数据
            sceneQuery = String.format(Locale.CHINA, "cid=%s&object_id=%s&token=%s", mRedShareInfo.getCid(), mPayModel.getOrdercode(), mRedShareInfo.getToken());
        }
        // The query is sent to KwEchoService as the "data" field, and the result is turned into a
        // code id on the io scheduler.
        Observable.just(sceneQuery).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                Map<String, String> bodyObject = new HashMap<>(16);
                bodyObject.put("data", s);
                // A non-zero code and any error from the request both give
                // AnalyticsUtil.nullToEmpty(null) instead of failing, so the share still goes
                // ahead without a code id.
                return ApiClient.create(KwEchoService.class).kwStringConvert(bodyObject).map(new Function<KwStringRespModel, String>() {
                    @Override
                    public String apply(KwStringRespModel cashierKwCodeStubRespModel) {
                        if (cashierKwCodeStubRespModel.getCode() != 0) {
                            return AnalyticsUtil.nullToEmpty(null);
                        } else {
                            return cashierKwCodeStubRespModel.getData().getId();
                        }
                    }

                }).onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) {
                        return AnalyticsUtil.nullToEmpty(null);
                    }
                });
            }
        }).compose(this.<String>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String codeId) {
                // The same query is added to the mini-program page path.
                String miniUrl = String.format(Locale.CHINA, "pages/red-envelope/index?%s", sceneQuery);
                Bundle extra = new Bundle();
                // These extras are flags for the share builder: hide the user, and put the poster
                // first for the circle channel.
                extra.putBoolean("share_key_hide_user", true);
                extra.putBoolean("share_poster_first_when_wechat_circle", true);
                ShareBuilder builder = ComponentProvider.getInstance().getShare()
                        .setTitle(mRedShareInfo.getTitle())
                        .setContent(mRedShareInfo.getContent())
                        .setLink(mRedShareInfo.getLink())
                        .setIcon(mRedShareInfo.getIcon())
                        .setBigIcon(mRedShareInfo.getBigIcon())
                        .setExtras(extra);
                // Mini-program fields are added only when the app proxy turns that share on; the
                // page and scene of the form q=<codeId> also need the code-share switch and a
                // non-empty code id.
                if (ComponentProvider.getInstance() != null && ComponentProvider.getInstance().getAppProxy() != null && ComponentProvider.getInstance().getAppProxy().isMiniWechatShareOpen()) {
                    builder.setUserName("gh_362b01c44275")
                            .setPath(miniUrl)
                            .setMiniType(0);
                    boolean isOpen = ComponentProvider.getInstance().getAppProxy().isMiniCodeShareOpen();
                    if (isOpen && !TextUtils.isEmpty(codeId)) {
                        String pagePath = "pages/red-envelope/index";
                        String scene = String.format("q=%s", codeId);
                        builder.setPage(pagePath).setScene(scene);
                    }
                }
                builder.share(getFragmentManager());
                // The click is counted after share() is called.
                StatisticsUtils.trackClick("130101", "001", "10020", "", "200059", "1");
            }
        }, new Consumer<Throwable>() {
            // Errors are swallowed here, so a failed share stream does not crash and shows
            // nothing.
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    @Override
    public void onDianZongWxClick() {
        if (getContext() != null) {
            // Opens the stored URL, or an empty string when none is stored.
            Utils.openH5(getContext(), PreferenceUtils.getDianZongWxUrl(getContext()) == null ? "" : PreferenceUtils.getDianZongWxUrl(getContext()));
        }
    }

    @Override
    public void randomBtnClick(String val, String orderCode, String questionnaireCode) {
        // Sends the answer and ignores the response; the empty error consumer keeps a failed
        // request from raising an error.
        mCashierPresenter.kwAnswerRandomQuestion(val, orderCode, questionnaireCode)
                .compose(this.<CashierAnswerRandomQuestionRespModel>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CashierAnswerRandomQuestionRespModel>() {
                    @Override
                    public void accept(CashierAnswerRandomQuestionRespModel cashierAnswerRandomQuestionRespModel) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }

    @Override
    public void redBagClick() {
        // The red-bag button in the combined dialog uses the same share flow as the list's share
        // button.
        onShareClick();
    }

    @Override
    public void randomBtn4SimpleClick(String val, String orderCode, String questionnaireCode) {
        // Same request as randomBtnClick, for the simple dialog's answer; the result and errors
        // are also ignored.
        mCashierPresenter.kwAnswerRandomQuestion(val, orderCode, questionnaireCode)
                .compose(this.<CashierAnswerRandomQuestionRespModel>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CashierAnswerRandomQuestionRespModel>() {
                    @Override
                    public void accept(CashierAnswerRandomQuestionRespModel cashierAnswerRandomQuestionRespModel) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * 发送监听信息
     */
    private void reportInfo() {

        // The grid layout manager extends LinearLayoutManager, so the cast works and gives adapter
        // positions of visible items.
        int firstPosition = ((LinearLayoutManager) mRecycleView.getLayoutManager()).findFirstVisibleItemPosition();

        int lastPosition = ((LinearLayoutManager) mRecycleView.getLayoutManager()).findLastVisibleItemPosition();

        // The loop stops at the first position without a view; each tagged view gets a show or
        // hide event according to mCurrentVisible.
        for (int i = firstPosition; i < lastPosition; i++) {
            View view = mRecycleView.getLayoutManager().findViewByPosition(i);
            if (view == null) {
                return;
            }

            //正在显示
            if (mCurrentVisible) {
                Object tag = view.getTag();

                if (tag != null) {
                    new MultiThread(tag, true).run();
                }
                //消失
            } else if (!mCurrentVisible) {
                Object tag = view.getTag();

                if (tag != null) {
                    new MultiThread(tag, false).run();
                }
            }
        }
    }

    @Override
    public void showRedShareDialog(String localPictureUrl, String shareUrl, String shareTitle, String shareContent, String shareImageUrl) {
        // Tapping the packet in this dialog starts the share flow.
        RedShareDialog.getInstance(localPictureUrl, shareUrl, shareTitle, shareContent, shareImageUrl, new RedShareDialog.IPacketClickListener() {
            @Override
            public void onPacketClick() {
                onShareClick();
            }
        }).show(getFragmentManager(), null);
    }

    @Override
    public void setRedShareInfo(RecommendRespModel.RedShareInfo redShareInfo) {
        // Only kwShowRedBagDialog calls this in this class, after all checks have passed.
        this.mRedShareInfo = redShareInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and unregisters from the bus, matching what onCreate set up, so
        // no callbacks reach a destroyed fragment.
        if (mCashierPresenter != null) {
            mCashierPresenter.detach();
        }
        EventBus.unregister(this);
        // Clearing the info makes any later share click return early.
        if (mRedShareInfo != null) {
            mRedShareInfo = null;
        }
    }

    public void setCashierPaySuccessDianZongModel(CashierPaySuccessDianZongModel model) {
        // Has an effect only if called before bindPayData runs.
        this.mCashierPaySuccessDianZongModel = model;
    }

    public void setCashierRandomQuestionRespModel(CashierRandomQuestionRespModel model) {
        // Has an effect only if called before the red-bag response arrives.
        this.mCashierRandomQuestionRespModel = model;
    }

    public void setPicFromCms(String url) {
        // Used only as the picture for the combined question and red-bag dialog.
        this.mPicFromCms = url;
    }
}
