package com.quarinex.socialeb.ui.home.fragment;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import api.HotKeyApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;
import com.example.kwmodulesearch.util.SearchUtils2;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.kidim.base.remind.KWIMTabTipEnum;
import com.quarinex.kidim.base.remind.KWIMUnreadAmout;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseFragment;
import com.quarinex.socialeb.ui.home.adapter.BrandPagerTabAdapter;
import com.quarinex.socialeb.ui.home.dialog.HomeMsgDialog;
import com.quarinex.socialeb.ui.home.model.HomeMsgDialogModel;
import com.quarinex.socialeb.ui.home.model.ShareCmsModel;
import com.quarinex.socialeb.ui.home.model.TabModel;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.view.BadgeView;
import com.quarinex.socialeb.view.PagerSlidingTabStrip;
import com.quarinex.socialeb.view.StickyHeaderLayout;

import configdata.ConfigRequest;

import config.ConfigManager;

import services.AppServices;

import app.api.HomeApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.constants.ApiUrls;

import observer.SuccessObserver;

import app.home.presenter.HomeContract;
import app.home.presenter.HomePresenter;

/**
 * Home brand screen: a search bar and message icon above a tab strip whose pages come from the CMS
 * tab config. The toolbar slides between hidden and shown as the sticky header scrolls.
 */
public class BrandFragment extends BaseFragment implements PagerSlidingTabStrip.OnTabClickListener, HomeContract.HomeContractView {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip mPagerTabStrip;
    @BindView(R.id.tab_view)
    View mTabView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    BadgeView msgBadge;
    @BindView(R.id.home_search)
    ConstraintLayout homeSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.toolbar_layout)
    FrameLayout toolbarLayout;
    @BindView(R.id.lin_search)
    LinearLayout linSearch;

    private BrandPagerTabAdapter pagerTabAdapter;
    private HomeContract.HomeContractPresenter presenter = new HomePresenter(this, this);
    /**
     * Toolbar height in pixels, set to 44dp in initViews. The toolbar is fully hidden at topMargin
     * -toolbarHeight and fully shown at topMargin 0.
     */
    int  toolbarHeight=0;
    /**
     * Set once the home message dialog has been shown, so later visibility changes on this
     * instance do not fetch it again.
     */
    private boolean homeMsgShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppServices.getInstance().getTrackClient().trackEvent("017", "100006", "", "", "100006", null);
        View view = inflater.inflate(R.layout.fragment_brand, container, false);
        ButterKnife.bind(this, view);
        // Both onEventMainThread handlers receive events only between this call and the unregister
        // in onDestroyView.
        EventBus.register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tab requests start after initViews has styled the strip, because their results are
        // applied straight to the strip and pager.
        loadData();
    }

    private void initViews() {
        // Top padding equal to the status bar height keeps the search row below the status bar.
        linSearch.setPadding(0, DensityUtil.getStatusBarHeight(getContext()),0,0);
        toolbarHeight = ScreenUtil.dpToPx(44.0f);
        mPagerTabStrip.setDividerPadding(0);
        mPagerTabStrip.setTabPaddingLeftRight(DensityUtil.dipToPx(getActivity(), 12.5f));
        mPagerTabStrip.setDividerColorResource(android.R.color.transparent);
        mPagerTabStrip.setAllCaps(false);
        mPagerTabStrip.setUnderlineColorResource(android.R.color.transparent);
        mPagerTabStrip.setIndicatorColorResource(R.color.indicator);
        mPagerTabStrip.setIndicatorHeight(DensityUtil.dipToPx(getActivity(), 0.5f));
        mPagerTabStrip.setTextSize(DensityUtil.spToPx(getActivity(), 13f));
        mPagerTabStrip.setTextColorResource(R.color.home_black);
        mPagerTabStrip.setTabBackground(R.drawable.tab_bg);
        mPagerTabStrip.setOnTabClickListener(this);
        // After 1.2 s, the strip scrolls back to the first tab over one second.
        mPagerTabStrip.postDelayed(() -> mPagerTabStrip.animateScroll(0, 0, 1000), 1200);

        addBadgeView();


        // A non-empty hot default keyword replaces the search hint. Failures are ignored and the
        // hint stays as laid out. bindToLifecycle drops results once the lifecycle ends.
        ApiClient.create(HotKeyApi.class).getHotKeysForFlag1().compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            public void accept(Object o) throws Exception {
                applyHotKey((CMSHotDefaultKeyBean) o);
            }

            private void applyHotKey(CMSHotDefaultKeyBean cmsHotDefaultKeyBean) {
                if (!TextUtils.isEmpty(SearchUtils2.getCmsDefaultBean(cmsHotDefaultKeyBean).getName())) {
                    tvSearch.setText(SearchUtils2.getCmsDefaultBean(cmsHotDefaultKeyBean).getName());
                }
            }
        }, new Consumer() {
            public void accept(Object o) throws Exception {
                onHotKeyError((Throwable) o);
            }

            private void onHotKeyError(Throwable throwable) {
            }
        });
        // The "data" object of the share JSON is cached under "share_config". Failures leave the
        // cache unchanged.
        ApiClient.create(HomeApi.class).fetchRawText(ApiUrls.appShareJsonUrl).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            public void accept(Object obj) throws Exception {
                handleShareConfig((String) obj);
            }

            public void handleShareConfig(String str) throws Exception {
                JsonCacheUtils.putCache("share_config", JSONObject.parseObject(str).getJSONObject("data").toJavaObject(ShareCmsModel.class));
            }
        }, new Consumer() {
            public void accept(Object o) throws Exception {
                onShareError((Throwable) o);
            }

            private void onShareError(Throwable throwable) throws Exception {
            }
        });
    }
    private void loadData(){
        presenter.getReviewConfigModel();
        presenter.getCmsTabInfo();
    }

    /**
     * Fetches and shows the home message dialog the first time this fragment becomes visible,
     * until homeMsgShown is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!homeMsgShown) {
                showHomeMsgDialog();
            }
        }
    }

    private void showHomeMsgDialog() {
        presenter.getHomeMsgDialog().subscribe(new SuccessObserver<HomeMsgDialogModel>(getActivity(),false){
            @Override
            public void onSuccess(HomeMsgDialogModel homeMsgDialogModel) {
                // No dialog is shown without content, and none unless both the image and the link
                // are non-empty.
                if(homeMsgDialogModel==null || homeMsgDialogModel.getContent()==null
                        || homeMsgDialogModel.getContent().getExtendField()==null){
                    return;
                }
                HomeMsgDialogModel.ContentBean.ExtendFieldBean extendField = homeMsgDialogModel.getContent().getExtendField();
                String image = extendField.getImage();
                String link = extendField.getLink();
                if (TextUtils.isEmpty(image) || TextUtils.isEmpty(link)) {
                    return;
                }
                showHomeMsg(homeMsgDialogModel.getContent().getTaskCode(), image, link);
            }
        });
    }
    private void reportHomeMsg(String taskCode){
        presenter.getTaskReward(taskCode).subscribe(new SuccessObserver<RespModel>(getActivity()) {
            @Override
            public void onSuccess(RespModel respModel) {

            }
        });
    }
    /**
     * The task reward is reported when the dialog is shown, and the task detail is requested on an
     * image tap. The flag is set only here, so a fetch that yields no dialog lets the next
     * visibility change try again.
     */
    private void showHomeMsg(final String taskCode,String imageUrl,String link){
        HomeMsgDialog homeMsgDialog = HomeMsgDialog.newInstance(imageUrl, link);
        homeMsgDialog.show(getChildFragmentManager(),"");
        reportHomeMsg(taskCode);
        homeMsgDialog.setClickDialog(new HomeMsgDialog.ImageClickListener() {
            @Override
            public void onImageClick() {
                presenter.getTaskDetail(taskCode).subscribe(new SuccessObserver<RespModel>(getActivity()) {
                    @Override
                    public void onSuccess(RespModel respModel) {

                    }
                });
            }
        });
        homeMsgShown =true;
    }





    public void onCallbackResult(int status, String msg) {

    }

    /**
     * A successful result is cached under "home_tab" so that a later failure can fall back to it.
     */
    @Override
    public void onTabInfo(TabModel tabModel) {
        if(tabModel!=null) {
            ConfigManager.getInstance().save(new ConfigRequest("home_tab", JSON.toJSONString(tabModel)));
        }
        applyTabModel(tabModel);
    }

    @Override
    public void onError(KidException e) {
        // On a failed request, the cached tab model is used instead.
        applyTabModel(null);
    }

    /**
     * A null model falls back to the copy cached under "home_tab". With neither, the network error
     * toast is shown and the tabs are left as they were.
     */
    private void applyTabModel(TabModel tabModel){
        if(tabModel==null) {
            tabModel = JSON.parseObject(ConfigManager.getInstance().read(new ConfigRequest("home_tab")), TabModel.class);
        }
        if(tabModel==null) {
            AppServices.getInstance().getToast().show(getContext(),R.string.network_error_tip);
            return;
        }
        TabModel.Config config = tabModel.getData().getConfig();
        List<TabModel.Navigation> navigation = tabModel.getData().getNavigation();
        // Each color falls back to a resource when its config string is empty. Non-empty strings
        // go through Color.parseColor, as in "#FF397E".
        if (config != null) {
            mPagerTabStrip.setTextColor(
                    TextUtils.isEmpty(config.getDefaultColor()) ? ContextCompat.getColor(getContext(), R.color._121212) : Color.parseColor(config.getDefaultColor()));
            mPagerTabStrip.setBackgroundColor(TextUtils.isEmpty(config.getBg()) ? ContextCompat.getColor(getContext(), R.color.white) : Color.parseColor(config.getBg()));
            mTabView.setBackgroundColor(TextUtils.isEmpty(config.getBg()) ? ContextCompat.getColor(getContext(), R.color.white) : Color.parseColor(config.getBg()));
            mPagerTabStrip.setIndicatorColor(
                    TextUtils.isEmpty(config.getHoverColor()) ? ContextCompat.getColor(getContext(), R.color._FF397E) : Color.parseColor(config.getHoverColor()));
            mPagerTabStrip.setTextOnColor(
                    TextUtils.isEmpty(config.getHoverColor()) ? ContextCompat.getColor(getContext(), R.color._FF397E) : Color.parseColor(config.getHoverColor()));
        }
        // Zero or one navigation entries hide the tab row. A null list leaves it visible.
        if (null != navigation && navigation.size() <= 1) {
            mTabView.setVisibility(View.GONE);
        } else {
            mTabView.setVisibility(View.VISIBLE);
        }
        pagerTabAdapter = new BrandPagerTabAdapter(getChildFragmentManager(), navigation);
        mViewPager.setAdapter(pagerTabAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Selecting a page sets the toolbar's top margin back to 0, the fully shown
                // position.
                LinearLayout.LayoutParams menuParams = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
                menuParams.topMargin=0;
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        mPagerTabStrip.setViewPager(mViewPager,false);
    }

    private void addBadgeView(){
        msgBadge = new BadgeView(getContext(), ivMsg);
        msgBadge.setTextColor(Color.WHITE);
        msgBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        msgBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        msgBadge.setBadgeMargin(20, 20);
        msgBadge.setAlpha(1.0f);
        msgBadge.setBadgeBackgroundColor(0xFFFF397E);
    }
    /**
     * Slides the toolbar from hidden to shown over 800 ms. It returns at once if topMargin is
     * already 0.
     */
    private void animateToolbar(){
        LinearLayout.LayoutParams menuParams = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
        if(menuParams.topMargin==0){
            return;
        }
        ValueAnimator main2XAnimator = ValueAnimator.ofInt(0, 100);
        main2XAnimator.setDuration(800L);
        main2XAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                LinearLayout.LayoutParams menuParams = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
                // The animated value runs 0..100, so the margin is -(h - h*v/100). With h=132 and
                // v=50 this gives -66, and it reaches 0 at v=100.
                menuParams.topMargin =  -(toolbarHeight-(int) (toolbarHeight * value / 100L));
            }
        });
        main2XAnimator.start();

    }

    @OnClick({R.id.home_search, R.id.iv_msg})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.home_search:
                Router.getInstance().build("socialebHomeSearch").navigate(getContext());

                break;
            case R.id.iv_msg:
                AppServices.getInstance().getTrackClient().trackEvent("017", "100006", "", "", "200010", null);
                Router.getInstance().build("/kids/social/standard").withCharSequence("target", (CharSequence) "/kids/social/msg").navigate(getContext());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.unregister(this);
    }

    /**
     * IM_POINT shows a dot (a single-space text), IM_NUM shows the count, and IM_GONE hides the
     * badge. A null event or tab tip is ignored.
     */
    public void onEventMainThread(KWIMUnreadAmout kwimUnreadAmout) {
        if(kwimUnreadAmout==null){
            return;
        }
        KWIMTabTipEnum kwimTabTipEnum =  kwimUnreadAmout.getKwimTabTipEnum();
        if(kwimTabTipEnum==null){
            return;
        }
        if(KWIMTabTipEnum.IM_POINT.equals(kwimTabTipEnum)){
            msgBadge.setText(" ");
            msgBadge.show();
        }else if(KWIMTabTipEnum.IM_NUM.equals(kwimTabTipEnum)){
            // Counts of 100 or more show as "99+". For example, 5 shows "5" and 120 shows "99+".
            msgBadge.setText(KWIMTabTipEnum.IM_NUM.getKwTipNum()<100?KWIMTabTipEnum.IM_NUM.getKwTipNum()+"":"99+");
            msgBadge.show();
        }else if(KWIMTabTipEnum.IM_GONE.equals(kwimTabTipEnum)){
            msgBadge.hide();
        }
    }


    /**
     * Moves the toolbar's top margin with the sticky header's scroll. An offset from 0 to below
     * toolbarHeight gives margin offset - toolbarHeight; an offset of toolbarHeight or more shows
     * the toolbar fully. For example, toolbarHeight 132 and offset 40 give margin -92.
     */
    public void onEventMainThread(StickyHeaderLayout.ScrollState scrollState) {
        LinearLayout.LayoutParams menuParams = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
        if (scrollState.lastOffset >= 0 && scrollState.direction == 1) {
            if (scrollState.offset >= toolbarHeight) {
                menuParams.setMargins(0, 0, 0, 0);
            }else if (scrollState.offset < toolbarHeight) {
                // Once the margin has reached -toolbarHeight, it stays clamped there instead of
                // following the offset.
                if(menuParams.topMargin>-toolbarHeight){
                    menuParams.setMargins(0, -toolbarHeight+scrollState.offset, 0, 0);
                }else{
                    menuParams.setMargins(0, -toolbarHeight, 0, 0);
                }
            }
        } else if (scrollState.lastOffset < 0 && scrollState.direction == -1) {
            // When scrolling back, only offsets in [0, toolbarHeight) move the toolbar. Negative
            // offsets leave the margin as it is.
            if (scrollState.offset >= 0 && scrollState.offset < toolbarHeight) {
                menuParams.setMargins(0, -toolbarHeight+scrollState.offset, 0, 0);
            }
            if (scrollState.offset >= toolbarHeight) {
                menuParams.setMargins(0, 0, 0, 0);
            }
        }
    }

}
