/*
 * Builds the account page of a tabbed home screen, showing the user's profile, withdrawable
 * amount, order badges, CMS banner and shortcuts, sale-task carousel and message badge. Work
 * starts in loadSocial, which waits for the presenter's social request and then reads the cached
 * social info and fires the CMS, review-config, task, amount and order-count loads. Each load ends
 * the pull-to-refresh when it returns. Whether the user is a fan, taken from the cached info,
 * decides which banner items, shortcuts and account widgets appear. Two RxJava subjects join a
 * CMS-driven qrcode request with the page's first visible moment to decide when the qrcode upload
 * dialog opens.
 */
package com.quarinex.socialeb.ui.home.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.view.banner.BannerItemClickListener;
import com.quarinex.component.view.banner.BannerItemData;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.kidim.base.remind.KWIMTabTipEnum;
import com.quarinex.kidim.base.remind.KWIMUnreadAmout;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.LogoutEvent;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10004;
import com.quarinex.socialeb.ui.base.recyclertemplate.view.Component10004;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.socialeb.ui.home.model.OrderCountsModel;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.mine.adapter.ShortcutGridAdapter;
import com.quarinex.socialeb.ui.mine.model.AmountModel;
import com.quarinex.socialeb.ui.mine.model.MMZMineCmsDataModel;
import com.quarinex.socialeb.ui.mine.model.MMZTaskListModel;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.DateUtil;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.MoneyFormatUtil;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.view.BadgeView;
import com.quarinex.socialeb.view.MyGridView;
import com.quarinex.socialeb.view.ObservableScrollView;
import com.quarinex.socialeb.view.RoundFrameLayout;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import app.account2.MineContract;
import app.account2.MinePresenter;
import app.constants.ApiUrls;
import app.constants.TrackingHelper;

import observer.JsonSuccessObserver;
import observer.SuccessObserver;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Implements BannerItemClickListener so the CMS banner can report taps here. Implements
 * MineContract.MineView so the presenter can call back into this fragment.
 */
public class Mine2Fragment extends ButterBaseFragment implements BannerItemClickListener, MineContract.MineView {


    @BindView(R.id.ll_order_not_pay)
    LinearLayout llOrderNotPay;
    @BindView(R.id.ll_order_not_deliver)
    LinearLayout llOrderNotDeliver;
    @BindView(R.id.ll_order_delivered)
    LinearLayout llOrderDelivered;
    @BindView(R.id.ll_order_canceled)
    LinearLayout llOrderCanceled;
    @BindView(R.id.ll_order_centre)
    LinearLayout llOrderCentre;
    @BindView(R.id.ll_after_sale)
    LinearLayout llAfterSale;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.rel_account_money)
    RelativeLayout llMineAccount;
    @BindView(R.id.tv_role)
    ImageView tvRole;
    @BindView(R.id.tv_copy)
    ImageView tvCopy;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_my_invition_code)
    TextView tvMyInvitionCode;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.gridView)
    MyGridView mGridView;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_surplus_days)
    TextView tvSurplusDays;
    @BindView(R.id.tv_get_money)
    ImageView tvGetMoney;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.fl_bar)
    FrameLayout flBar;

    /**
     * Created by hand in initData and anchored to the message icon, so it has no BindView. It is
     * driven only by the unread-message events.
     */
    BadgeView unreadBadge;

    @BindView(R.id.user_avatar_container)
    RoundFrameLayout userAvatarContainer;
    @BindView(R.id.tip_waitPay)
    TypeFaceTextView tipWaitPay;
    @BindView(R.id.tip_waitDeliver)
    TypeFaceTextView tipWaitDeliver;
    @BindView(R.id.tip_waitIn)
    TypeFaceTextView tipWaitIn;
    @BindView(R.id.srl_layout)
    RefreshLayout srlLayout;
    @BindView(R.id.bannerView)
    Component10004 bannerView;
    @BindView(R.id.view_account_line)
    View accountLine;
    @BindView(R.id.img_saleTask_title)
    ImageView imgSaleTaskTitle;
    @BindView(R.id.filpper)
    ViewFlipper viewFlipper;
    @BindView(R.id.rel_saleTask)
    RelativeLayout relSaleTask;

    /**
     * Read from the persistent "social_info" cache by refreshSocialInfo. It stays null until that
     * read succeeds, and the banner, shortcut, qrcode and copy paths all check for null before
     * using it.
     */
    SocialModel.SocialInfo socialInfo;
    private final int requestCode = 99;
    private ShortcutGridAdapter shortCutAdapter;
    /**
     * Link from the CMS sale-task block. Tapping the sale-task row opens it only when it is
     * non-empty.
     */
    private String saleTaskLink;
    /**
     * Holds the last task list that loaded. refreshSocialInfo uses it to decide whether non-fans
     * see the sale-task row. It is cleared on an empty result or on failure, so a stale list never
     * keeps the row visible.
     */
    private List<MMZTaskListModel.ContentBean.ResultBean.TaskListBean> saleTaskList;
    /**
     * The presenter gets this fragment both as context holder and as view, and every network call
     * on this page goes through it.
     */
    MinePresenter presenter = new MinePresenter(this, this);
    /**
     * Emits true when the CMS data says a user who is not level 1 has no qrcode and should upload
     * one. It is one input of the prompt's combineLatest.
     */
    private PublishSubject<Boolean> qrcodeUploadSubject = PublishSubject.create();
    /**
     * Emits true once, on the first visible moment, and false after the prompt has been shown.
     * This closes the gate for any later qrcode emissions.
     */
    private PublishSubject<Boolean> visibleSubject = PublishSubject.create();
    /**
     * Keeps the first-visible state for subscriptions made after that moment. A PublishSubject
     * would not replay it to them.
     */
    private boolean visiblePending = false;
    /**
     * Becomes false on the first visible call to setUserVisibleHint, so the visibility gate opens
     * only once.
     */
    private boolean firstVisit = true;

    /**
     * Routes the base class's top-bar request through getOverrideLayoutId. A subclass can then
     * supply a bar layout without overriding the base hook; by default it supplies none.
     */
    @Override
    protected Object getTopBarLayout() {
        return getOverrideLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getLayoutId();
    }

    /**
     * Returns null by default. Subclasses override this and getLayoutId to reuse the fragment's
     * logic with other layouts.
     */
    protected Integer getOverrideLayoutId() {
        return null;
    }

    protected Integer getLayoutId() {
        return R.layout.fragment_mmz_mine;
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(@Nullable Bundle contentData) {
        // The badge attaches to the message icon. Its white text, 8sp size, 20px margins and pink
        // background stay fixed; later events change only its text and visibility.
        unreadBadge = new BadgeView(getContext(), ivMsg);
        unreadBadge.setTextColor(Color.WHITE);
        unreadBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        unreadBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        unreadBadge.setBadgeMargin(20, 20);
        unreadBadge.setAlpha(1);
        unreadBadge.setBadgeBackgroundColor(0xFFFF397E);

        // Registered here and unregistered in onDestroyView, so logout and unread-count events
        // reach the page only while its views exist.
        EventBus.register(this);
        // Top padding equal to the status-bar height keeps the bar's icons below the status bar
        // when the page draws behind it.
        flBar.setPadding(0, DensityUtil.getStatusBarHeight(getContext()), 0, 0);
        flBar.setBackgroundColor(ContextCompat
                .getColor(hostActivity, R.color.white));
        // The bar starts fully transparent over the header and becomes opaque only as the page
        // scrolls.
        flBar.getBackground().setAlpha(0);
        ivMsg.setImageResource(R.mipmap.mmz_icon_msg);
        ivSetting.setImageResource(R.drawable.icon_set_white);
        // Fades the bar in with the scroll offset. For example, y = 120 gives alpha 120, and y =
        // 400 is clamped to 255, which also turns the icons dark. When the view cannot scroll up
        // any more, that is at the top, alpha is forced to 0, so overscroll or a negative y never
        // leaves the bar tinted.
        mScrollView.setOnScollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                int alpha;
                if (mScrollView.canScrollVertically(-1)) {
                    alpha = y;
                } else {
                    alpha = 0;
                }
                alpha = Math.min(Math.abs(alpha), 255);
                flBar.getBackground().setAlpha(alpha);
                updateIconsByAlpha(alpha);
            }
        });
        // Created once and refilled by setupShortCuts on each CMS load.
        shortCutAdapter = new ShortcutGridAdapter(hostActivity);
        srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull repeats the whole chain. Each load it starts calls finishRefresh when it
                // returns.
                loadSocial();
            }
        });
        // The page has no paging, so only pull-to-refresh stays enabled.
        srlLayout.setEnableLoadMore(false);
        saleTaskList = new ArrayList<>();
    }

    /**
     * Only a fully opaque bar, alpha exactly 255, gets the dark icons. Any value from 0 to 254
     * keeps the white ones so they stay readable over the header image.
     */
    private void updateIconsByAlpha(int alpha) {
        if (alpha == 255) {
            ivMsg.setImageResource(R.mipmap.mmz_icon_msg_black);
            ivSetting.setImageResource(R.mipmap.icon_set_black);
        } else {
            ivMsg.setImageResource(R.mipmap.mmz_icon_msg);
            ivSetting.setImageResource(R.drawable.icon_set_white);
        }
    }

    @Override
    protected void initView(Bundle rootView) {
        // Starting with loadSocial makes sure the cached social info is read before the loads
        // whose output depends on fan status.
        loadSocial();
    }

    /**
     * On a failed request, onErrorReturn passes an empty SocialModel along, so the page still
     * renders from whatever cache exists. The emitted model itself is not read here;
     * refreshSocialInfo re-reads the persistent cache.
     */
    private void loadSocial() {
        presenter.getSocial().onErrorReturn(new Function<Throwable, SocialModel>() {
            @Override
            public SocialModel apply(Throwable throwable) throws Exception {
                return new SocialModel();
            }
        }).subscribe(new Consumer<SocialModel>() {
            @Override
            public void accept(SocialModel o) throws Exception {
                // This must run before loadCmsData's response is handled, because the banner,
                // shortcut and qrcode branches there read socialInfo.
                refreshSocialInfo();
                loadReviewConfig();
                loadCmsData();
                loadTaskList();
                loadAmount();
                loadOrderCounts();

                // combineLatest emits only after both subjects have emitted at least once.
                // PublishSubject does not replay, so the visible stream starts with the pending
                // visibility. The prompt appears only when a qrcode request and a visible page meet.
                Observable.combineLatest(qrcodeUploadSubject, visibleSubject.startWith(visiblePending), new BiFunction<Boolean, Boolean, Boolean>() {
                    // Both inputs must be true. A qrcode request on its own, or a visible page on
                    // its own, combines to false and is ignored.
                    @Override
                    public Boolean apply(Boolean qrcode, Boolean visible) throws Exception {
                        return qrcode && visible;
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean needToUploadQrcode) throws Exception {
                        if (!needToUploadQrcode) {
                            return;
                        }
                        // Clearing the pending flag and pushing false closes the gate. Later
                        // qrcode emissions, such as those from a pull-to-refresh, then combine to
                        // false and do not reopen the dialog.
                        visiblePending = false;
                        visibleSubject.onNext(false);
                        // The first button goes to the qrcode upload route. The second only closes
                        // the dialog.
                        ConfirmDialogMaodou.newInstance(getString(R.string.input_wxcode_tip), "立即上传", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Router.getInstance().navigate("mineUploadWXqrcode").start(getContext());
                            }
                        }, "暂不上传", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show(getFragmentManager(), null);
                    }
                });
            }
        });
    }

    /**
     * The first visible call opens the qrcode gate, and because firstVisit has just become false,
     * the second check also runs on that same call. Every visible call, the first included,
     * therefore reloads the amount and the order counts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstVisit) {
            firstVisit = false;
            visiblePending = true;
            visibleSubject.onNext(true);
        }
        if (isVisibleToUser && !firstVisit) {
            loadAmount();
            loadOrderCounts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the amount and counts when the host resumes while this tab is the visible one.
        // Hidden tabs skip the requests.
        if (getUserVisibleHint()) {
            loadAmount();
            loadOrderCounts();
        }
    }

    /**
     * An empty response returns early without calling finishRefresh, so the other loads must end
     * the refresh animation in that case.
     */
    private void loadCmsData() {
        presenter.getCmsUserData().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Gson maps the whole CMS payload. Each block (sale task, banner, shortcuts,
                // qrcode flag) is checked for null on its own, so a missing block leaves its views
                // as they were.
                MMZMineCmsDataModel cmsDataModel = new Gson().fromJson(s, MMZMineCmsDataModel.class);
                if (cmsDataModel.getData() != null) {
                    if (cmsDataModel.getData().getSaleTask() != null) {
                        saleTaskLink = cmsDataModel.getData().getSaleTask().getLink();
                        ImageLoader2.loadImage(hostActivity, cmsDataModel.getData().getSaleTask().getImage(), imgSaleTaskTitle, -1);
                    }

                    if (cmsDataModel.getData().getBanner() != null) {
                        // With no cached social info this block does nothing but set the listener.
                        // The banner keeps whatever visibility it had before.
                        bannerView.setListener(Mine2Fragment.this);
                        if (socialInfo != null) {
                            // Fans see only items flagged isFansShow. For example, three CMS items
                            // with one flagged gives a one-item banner, and none flagged hides the
                            // banner. A new model is built so the CMS config is kept while the
                            // item list is swapped. If the item list itself is null, the banner is
                            // left untouched.
                            if (socialInfo.isFans()) {
                                ComponentModel10004 bannerModel = new ComponentModel10004();
                                List<ComponentModel10004.DataBean> bannerData = new ArrayList<>();
                                if (cmsDataModel.getData().getBanner().getData() != null) {
                                    for (ComponentModel10004.DataBean item : cmsDataModel.getData().getBanner().getData()) {
                                        if (item.isFansShow()) {
                                            bannerData.add(item);
                                        }
                                    }
                                    if (bannerData.size() > 0) {
                                        bannerView.setVisibility(View.VISIBLE);
                                        bannerModel.setConfig(cmsDataModel.getData().getBanner().getConfig());
                                        bannerModel.setData(bannerData);
                                        bannerView.setData(bannerModel);
                                    } else {
                                        bannerView.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Non-fans get the CMS banner model as it is. An empty or missing
                                // list hides the banner.
                                if (cmsDataModel.getData().getBanner().getData() != null && cmsDataModel.getData().getBanner().getData().size() > 0) {
                                    bannerView.setVisibility(View.VISIBLE);
                                    bannerView.setData(cmsDataModel.getData().getBanner());
                                } else {
                                    bannerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }


                    // The grid is shown only when there is at least one CMS shortcut and social
                    // info is cached.
                    if (cmsDataModel.getData().getShortCut() != null && cmsDataModel.getData().getShortCut().size() > 0) {
                        final List<MMZMineCmsDataModel.DataBean.ShortCutBean> shortCuts = new ArrayList<>();
                        // Fans get only isFansShow shortcuts. If that filters everything out, the
                        // grid is still made visible, but setupShortCuts returns early and sets no
                        // adapter data.
                        if (socialInfo != null) {
                            if (socialInfo.isFans()) {
                                for (MMZMineCmsDataModel.DataBean.ShortCutBean item : cmsDataModel.getData().getShortCut()) {
                                    if (item.isFansShow()) {
                                        shortCuts.add(item);
                                    }
                                }
                            } else {
                                shortCuts.addAll(cmsDataModel.getData().getShortCut());
                            }
                            mGridView.setVisibility(View.VISIBLE);
                            setupShortCuts(shortCuts);
                        } else {
                            mGridView.setVisibility(View.GONE);
                        }
                    } else {
                        mGridView.setVisibility(View.GONE);
                    }

                    // Level 1 users are never asked. Others are asked only when their cached
                    // qrcode is empty and the CMS enables the upload flag. The emission goes to
                    // the combineLatest in loadSocial, which holds it until the page has been
                    // visible.
                    if (socialInfo != null && socialInfo.sociallevel != 1) {
                        if (TextUtils.isEmpty(socialInfo.wxqrcode) && cmsDataModel.getData().isUploadQrcode()) {
                            qrcodeUploadSubject.onNext(true);
                        }
                    }
                }
                srlLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed CMS load hides the shortcut grid but leaves the banner and sale-task
                // image as they were.
                srlLayout.finishRefresh();
                mGridView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Ignores null or empty lists so the previous adapter contents stay. The click listener
     * captures this exact list, so grid positions index the same items the adapter was given.
     */
    private void setupShortCuts(final List<MMZMineCmsDataModel.DataBean.ShortCutBean> shortCuts) {
        if (shortCuts == null || shortCuts.size() <= 0) {
            return;
        }
        shortCutAdapter.setData(shortCuts);
        mGridView.setAdapter(shortCutAdapter);
        shortCutAdapter.notifyDataSetChanged();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items with no link do nothing and are not tracked. Others open through the
                // intercepting H5 route and send a tracking event with the link and title.
                if (!TextUtils.isEmpty(shortCuts.get(position).getLink())) {
                    MMZMineCmsDataModel.DataBean.ShortCutBean dataBean = shortCuts.get(position);
                    RouteNavigator.openH5WithInterceptor(hostActivity, dataBean.getLink());
                    TrackingHelper.trackEventWithValue("100", "100021", "200013", null, RequestParams.newStringParams()
                            .put("surl", dataBean.getLink()).put("infotitle", dataBean.getTitle()).build());
                }
            }
        });
    }

    private void loadTaskList() {
        // The false flag is passed to SuccessObserver here and in some other loads. Every outcome
        // ends the refresh.
        presenter.getUserTaskList().<MMZTaskListModel>subscribe(new SuccessObserver<MMZTaskListModel>(getActivity(), false) {

            @Override
            public void onSuccess(MMZTaskListModel mmzTaskListModel) {
                if (mmzTaskListModel != null && mmzTaskListModel.getContent() != null && mmzTaskListModel.getContent().getResult() != null
                        && mmzTaskListModel.getContent().getResult().getTaskList() != null && mmzTaskListModel.getContent().getResult().getTaskList().size() > 0) {
                    relSaleTask.setVisibility(View.VISIBLE);
                    // The flipper gets its own copy of the list, and saleTaskList is refilled
                    // separately so refreshSocialInfo can check whether tasks exist.
                    List<MMZTaskListModel.ContentBean.ResultBean.TaskListBean> tasks = new ArrayList<>();
                    tasks.addAll(mmzTaskListModel.getContent().getResult().getTaskList());
                    showSaleTasks(tasks);
                    saleTaskList.clear();
                    saleTaskList.addAll(mmzTaskListModel.getContent().getResult().getTaskList());
                } else {
                    // An empty or malformed result hides the row and clears the cached list, so a
                    // later refreshSocialInfo also keeps it hidden.
                    relSaleTask.setVisibility(View.GONE);
                    saleTaskList.clear();
                }
                srlLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                relSaleTask.setVisibility(View.GONE);
                saleTaskList.clear();
                srlLayout.finishRefresh();
            }
        });
    }

    private void showSaleTasks(List<MMZTaskListModel.ContentBean.ResultBean.TaskListBean> list) {
        // All old pages are removed first, so repeated loads do not pile up flipper children.
        viewFlipper.removeAllViews();
        for (MMZTaskListModel.ContentBean.ResultBean.TaskListBean item :
                list) {
            View view = LayoutInflater.from(hostActivity).inflate(R.layout.layout_saletask_item, null);
            TextView tvText1 = (TextView) view.findViewById(R.id.tv_saleTask_text1);
            TextView tvText2 = (TextView) view.findViewById(R.id.tv_saleTask_text2);
            tvText1.setText(item.getTaskName());
            String gapNo = "";
            // A gap of zero or less means the top reward is already reached, and a fixed message
            // is shown. Otherwise the text says how many more groups to sell and the extra reward,
            // with both numbers colored through HTML font tags. For example, a gap of 3 puts 3 and
            // the formatted reward amount in the highlight color.
            if (item.getGapNo() <= 0) {
                gapNo = "您已可以获得最高奖励！";
            } else {
                gapNo = "再卖<font color=\"#FDB642\">" + item.getGapNo() + "</font>组可获得<font color=\"#FDB642\">" + MoneyFormatUtil.formatAmount(item.getMoreRewardAmount(), true) + "元</font>奖励";
            }

            // API 24 added the flags overload of Html.fromHtml. Older devices use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= 24) {
                tvText2.setText(Html.fromHtml(gapNo, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvText2.setText(Html.fromHtml(gapNo));
            }
            viewFlipper.addView(view);
        }
        // A single task stays put. Flipping starts only when there are two or more pages.
        if (list.size() == 1) {
            viewFlipper.stopFlipping();
        } else {
            viewFlipper.startFlipping();
        }
    }

    /**
     * Controls the withdraw button from the "showWithdraw" field inside "data". A value of 1 shows
     * it, any other number hides it, and a missing field leaves it as it was.
     */
    private void loadReviewConfig() {
        presenter.getReviewConfig().subscribe(new JsonSuccessObserver(getContext(), false) {
            @Override
            public void onSuccess(String json) {
                // An empty body skips finishRefresh. The refresh animation then relies on the
                // other loads to end it.
                if (!TextUtils.isEmpty(json)) {
                    JSONObject dataJson = null;
                    try {
                        dataJson = JSONObject.parseObject(json).getJSONObject("data");
                        Integer showWithdraw = dataJson.getInteger("showWithdraw");
                        if (showWithdraw != null) {
                            switch (showWithdraw) {
                                case 1:
                                    tvGetMoney.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    tvGetMoney.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        srlLayout.finishRefresh();
                    } catch (Exception e) {
                        srlLayout.finishRefresh();
                        tvGetMoney.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                srlLayout.finishRefresh();
            }
        });
    }

    private void loadOrderCounts() {
        presenter.getOrderCounts().subscribe(new SuccessObserver<OrderCountsModel>(getContext()) {
            @Override
            public void onSuccess(OrderCountsModel orderCountsModel) {
                // Each badge shows its count and is capped at "99+" above 99. For example, waitpay
                // 150 shows "99+", 42 shows "42", and 0 hides the badge.
                if (orderCountsModel != null && orderCountsModel.getData() != null) {
                    //待付款
                    if (orderCountsModel.getData().getWaitpay() > 0) {
                        tipWaitPay.setVisibility(View.VISIBLE);
                        if (orderCountsModel.getData().getWaitpay() > 99) {
                            tipWaitPay.setText("99+");
                        } else {
                            tipWaitPay.setText(String.valueOf(orderCountsModel.getData().getWaitpay()));
                        }
                    } else {
                        tipWaitPay.setVisibility(View.GONE);
                    }

                    //待发货
                    if (orderCountsModel.getData().getWaitms() > 0) {
                        tipWaitDeliver.setVisibility(View.VISIBLE);
                        if (orderCountsModel.getData().getWaitms() > 99) {
                            tipWaitDeliver.setText("99+");
                        } else {
                            tipWaitDeliver.setText(String.valueOf(orderCountsModel.getData().getWaitms()));
                        }
                    } else {
                        tipWaitDeliver.setVisibility(View.GONE);
                    }

                    //待收获
                    if (orderCountsModel.getData().getPack() > 0 || orderCountsModel.getData().getRecv() > 0) {
                        tipWaitIn.setVisibility(View.VISIBLE);
                        if (orderCountsModel.getData().getPack() > 99 || orderCountsModel.getData().getRecv() > 99 || orderCountsModel.getData().getPack() + orderCountsModel.getData().getRecv() > 99) {
                            tipWaitIn.setText("99+");
                        } else {
                            tipWaitIn.setText(String.valueOf(orderCountsModel.getData().getPack() + orderCountsModel.getData().getRecv()));
                        }
                    } else {
                        tipWaitIn.setVisibility(View.GONE);
                    }
                }
                srlLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                srlLayout.finishRefresh();
            }
        });
    }

    private void loadAmount() {
        presenter.getAmount().subscribe(new SuccessObserver<AmountModel>(getContext(), false) {
            @Override
            public void onSuccess(AmountModel response) {
                if (response != null && response.getContent() != null && response.getContent().getResult() != null) {
                    // A null withdraw amount shows "0". Otherwise the long value is formatted by
                    // StringUtils.formatCents. A response missing content or result leaves the
                    // previous text.
                    tvMoney.setText(response.getContent().getResult().getWithdrawAmount() != null ? StringUtils.formatCents(response.getContent().getResult().getWithdrawAmount().longValue()) : "0");
                }
                srlLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                srlLayout.finishRefresh();
            }
        });
    }

    @OnClick({R.id.tv_copy,
            R.id.tv_get_money,
            R.id.ll_order_centre,
            R.id.ll_order_not_pay,
            R.id.ll_order_not_deliver,
            R.id.ll_order_delivered,
            R.id.ll_order_canceled,
            R.id.ll_after_sale,
            R.id.iv_setting,
            R.id.rel_saleTask,
            R.id.iv_user_avatar,
            R.id.iv_msg})
    public void onViewClicked(View view) {
        // Each branch opens its target and sends a tracking event with its own code.
        switch (view.getId()) {
            case R.id.iv_msg:
                TrackingHelper.trackEventWithValue("100", "100021", "200001", null, null);
                Router.getInstance().navigate("/kids/social/standard")
                        .withString("target", "/kids/social/msg").start(getContext());
                break;
            case R.id.iv_setting:
                TrackingHelper.trackEventWithValue("100", "100021", "200002", null, null);
                Router.getInstance().navigate("/kids/social/setting").start(getContext());
                break;
            case R.id.iv_user_avatar:
                TrackingHelper.trackEventWithValue("100", "100021", "200003", null, null);
                Router.getInstance().navigate("mineprofile").start(getContext());
                break;
            case R.id.tv_copy:
                TrackingHelper.trackEventWithValue("100", "100021", "200004", null, null);
                // The copy action needs the cached invite code. Without social info it shows a
                // toast and stops. Both copy branches return rather than break, ending the method
                // at once.
                if (socialInfo == null) {
                    AppUtils.showToast(getContext(), "没有社交会员信息，请稍后再试！");
                    return;
                }
                AppUtils.copyToClipboardWithTips(getContext(), socialInfo.invitecode, R.string.copy_success, R.string.invite_copy_empty_data);
                return;
            case R.id.tv_get_money:
                TrackingHelper.trackEventWithValue("100", "100021", "200005", null, null);
                RouteNavigator.openH5(getContext(), "https://mall.example/mine/withdraw?cmd=share&sharetype=0");
                break;
            case R.id.pv_customer_service:
                RouteNavigator.openH5(getContext(), "https://mall.example/mine/services?cmd=share&sharetype=0");
                break;
            case R.id.ll_order_centre:
                RouteNavigator.openH5(getContext(), ApiUrls.orderListTotalUrl);
                TrackingHelper.trackEventWithValue("100", "100021", "200006", null, null);
                break;
            case R.id.ll_order_not_pay:
                RouteNavigator.openH5(getContext(), ApiUrls.orderWaitPayUrl);
                TrackingHelper.trackEventWithValue("100", "100021", "200007", null, null);
                break;
            case R.id.ll_order_not_deliver:
                RouteNavigator.openH5(getContext(), ApiUrls.orderWaitTransUrl);
                TrackingHelper.trackEventWithValue("100", "100021", "200008", null, null);
                break;
            case R.id.ll_order_delivered:
                RouteNavigator.openH5(getContext(), ApiUrls.orderWaitClaimUrl);
                TrackingHelper.trackEventWithValue("100", "100021", "200009", null, null);
                break;
            case R.id.ll_order_canceled:
                RouteNavigator.openH5(getContext(), ApiUrls.orderWaitEvalUrl);
                TrackingHelper.trackEventWithValue("100", "100021", "200010", null, null);
                break;
            case R.id.ll_after_sale:
                RouteNavigator.openH5(getContext(), ApiUrls.refundServiceUrl);
                TrackingHelper.trackEventWithValue("100", "100021", "200011", null, null);
                break;

            // The event is tracked even when the CMS gave no sale-task link and nothing opens.
            case R.id.rel_saleTask:
                if (!TextUtils.isEmpty(saleTaskLink)) {
                    RouteNavigator.openH5(hostActivity, saleTaskLink);
                }
                TrackingHelper.trackEventWithValue("100", "100021", "200012", null, null);
                break;
        }
    }


    /**
     * Re-reads the persistent cache after a logout event. If the cache is now empty, socialInfo
     * becomes null but the views keep their old values, since refreshSocialInfo only updates them
     * when info exists.
     */
    public void onEventMainThread(LogoutEvent event) {
        refreshSocialInfo();
    }

    /**
     * Reads the cached social info and redraws the header. The name falls back to the mobile
     * number when the nickname is empty. An empty photo sends the fixed placeholder string to the
     * loader, with icon_default_avatar as the fallback resource.
     */
    void refreshSocialInfo() {
        socialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
        if (socialInfo != null) {
            ImageLoader2.loadAvatar(getContext(), TextUtils.isEmpty(socialInfo.photo) ? "file://error" : socialInfo.photo, ivUserAvatar, R.drawable.icon_default_avatar);
            tvUserName.setText(!TextUtils.isEmpty(socialInfo.nickname) ? socialInfo.nickname : socialInfo.mobile);
            // Levels 2 and 3 show the remaining days in their own colors when an expiry date
            // exists. Appending " 23:59:59" makes the expiry count to the end of that day. Level 1
            // hides the days. Any other level keeps the previous role image and days view.
            switch (socialInfo.sociallevel) {
                case 1:
                    tvRole.setImageResource(R.mipmap.mmz_icon_fensi);
                    tvSurplusDays.setVisibility(View.GONE);
                    break;
                case 2:
                    tvRole.setImageResource(R.mipmap.mmz_icon_dianzhu);
                    if (!TextUtils.isEmpty(socialInfo.expiretime)) {
                        String expireTime = socialInfo.expiretime + " 23:59:59";
                        tvSurplusDays.setVisibility(View.VISIBLE);
                        tvSurplusDays.setBackgroundResource(R.drawable.bg_shoper_right_round);
                        tvSurplusDays.setTextColor(ContextCompat.getColor(hostActivity, R.color._FF9F4E));
                        tvSurplusDays.setText("剩" + DateUtil.getRemainingDays(expireTime) + "天");
                    }
                    break;
                case 3:
                    tvRole.setImageResource(R.mipmap.mmz_icon_jingli);
                    if (!TextUtils.isEmpty(socialInfo.expiretime)) {
                        String expireTime = socialInfo.expiretime + " 23:59:59";
                        tvSurplusDays.setVisibility(View.VISIBLE);
                        tvSurplusDays.setBackgroundResource(R.drawable.bg_manager_right_round);
                        tvSurplusDays.setTextColor(ContextCompat.getColor(hostActivity, R.color._AF75D3));
                        tvSurplusDays.setText("剩" + DateUtil.getRemainingDays(expireTime) + "天");
                    }
                    break;
                default:
                    break;
            }
            // Fans lose the invite code, account, end-time and sale-task widgets and see their
            // phone number instead. Non-fans get the invite-code widgets back, and the sale-task
            // row only if the last task load returned items.
            if (socialInfo.isFans()) {
                //粉丝
                tvCopy.setVisibility(View.GONE);
                tvMyInvitionCode.setVisibility(View.GONE);
                tvEndTime.setVisibility(View.GONE);
                llMineAccount.setVisibility(View.GONE);
                accountLine.setVisibility(View.GONE);
                relSaleTask.setVisibility(View.GONE);

                tvRegisterTime.setVisibility(View.VISIBLE);
                tvRegisterTime.setText(!TextUtils.isEmpty(socialInfo.mobile) ? String.format(getResources().getString(R.string.mine_my_phone_number),
                        socialInfo.mobile) : "");
            } else {
                tvCopy.setVisibility(View.VISIBLE);
                tvMyInvitionCode.setVisibility(View.VISIBLE);
                llMineAccount.setVisibility(View.VISIBLE);
                accountLine.setVisibility(View.VISIBLE);
                if (saleTaskList != null && saleTaskList.size() > 0) {
                    relSaleTask.setVisibility(View.VISIBLE);
                } else {
                    relSaleTask.setVisibility(View.GONE);
                }
                tvRegisterTime.setVisibility(View.GONE);
                tvMyInvitionCode.setText(!TextUtils.isEmpty(socialInfo.invitecode) ? String.format(getResources().getString(R.string.mine_my_invition_code),
                        socialInfo.invitecode) : "");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData, so events stop touching the views once they
        // are gone.
        EventBus.unregister(this);
    }


    /**
     * Drives the message badge. IM_POINT shows a blank dot, IM_GONE hides it, and IM_NUM shows a
     * count that is read from the IM_NUM constant itself, not from the event. For example, a count
     * of 99 shows "99" and 100 shows "99+".
     */
    public void onEventMainThread(KWIMUnreadAmout kwimUnreadAmout) {
        if (kwimUnreadAmout != null) {
            KWIMTabTipEnum mTipEnum = kwimUnreadAmout.getKwimTabTipEnum();
            if (mTipEnum != null) {
                if (KWIMTabTipEnum.IM_POINT.equals(mTipEnum)) {
                    unreadBadge.setText(" ");
                    unreadBadge.show();
                } else if (KWIMTabTipEnum.IM_NUM.equals(mTipEnum)) {
                    int total = KWIMTabTipEnum.IM_NUM.getKwTipNum();
                    String sShowVal;
                    if (total < 100) {
                        sShowVal = "" + KWIMTabTipEnum.IM_NUM.getKwTipNum();
                    } else {
                        sShowVal = "99+";
                    }
                    unreadBadge.setText(sShowVal);
                    unreadBadge.show();
                } else if (KWIMTabTipEnum.IM_GONE.equals(mTipEnum)) {
                    unreadBadge.hide();
                }
            }
        }
    }


    /**
     * The cast holds because both banner paths in loadCmsData pass ComponentModel10004 data to the
     * banner.
     */
    @Override
    public void onItemClick(ViewGroup group, View view, int position, BannerItemData model) {
        onBannerItemClick(group, view, position, (ComponentModel10004.DataBean) model);
    }

    public void onBannerItemClick(ViewGroup group, View view, int position, ComponentModel10004.DataBean model) {
        // Taps on items with no link are ignored and not tracked. Linked items open through the
        // intercepting H5 route, and the link and title are tracked.
        if (!TextUtils.isEmpty(model.getLink())) {
            RouteNavigator.openH5WithInterceptor(getContext(), model.getLink());
            TrackingHelper.trackEventWithValue("100", "100021", "200014", null, RequestParams.newStringParams()
                    .put("surl", model.getLink()).put("infotitle", model.getTitle()).build());
        }
    }
}
