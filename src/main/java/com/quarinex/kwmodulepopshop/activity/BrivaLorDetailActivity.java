/*
 * Hosts a shop screen with four bottom tabs over a pager that can't be swiped, plus an optional
 * timed browse task. onCreate reads popId and url from the intent extras and parses the url's
 * query to pick the task type. It then builds the tabs and the pager adapter and asks
 * GmTaskPresenter to load the task. Presenter callbacks fill the task banner and start a
 * CountDownTimer; when the timer ends, the presenter is asked to finish the task and a result
 * dialog follows. Back presses, the dialog buttons, onStop and onRestart pause, resume or cancel
 * that timer through the shared remainingMillis, paused and stopped fields, and subclasses supply
 * the page fragments through createFragment.
 */
package com.quarinex.kwmodulepopshop.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.util.StatusBarUtil;
import com.quarinex.component.util.UrlUtil;
import com.quarinex.component.view.NoScrollViewPager;
import com.quarinex.kwmodulepopshop.BrivaLorConfig;
import com.quarinex.kwmodulepopshop.R;
import com.quarinex.kwmodulepopshop.bean.TabModel;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmFinishTaskBean1;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmFinishTaskBean2;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmTaskBean1;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmTaskBean2;
import com.quarinex.kwmodulepopshop.dialog.PsdGmHintDialog;
import com.quarinex.kwmodulepopshop.fragment.PsdServiceStubFragment;
import com.quarinex.kwmodulepopshop.widgets.TabItemLayout;

import java.util.ArrayList;
import java.util.List;

import app.brivalor.BrivaLorPrefs;
import app.brivalor.TrackerFacade;
import app.brivalor.presenter.GmTaskPresenter;
import app.brivalor.presenter.GmTaskView;

import services.AppServices;

public abstract class BrivaLorDetailActivity extends KidBaseActivity implements View.OnClickListener, PsdGmHintDialog.OnPsdGmDialogClickListener, GmTaskView {

    /**
     * Link keys of the four tabs. setTabDrawables and TabPagerAdapter.createFragments both switch
     * on these exact strings, so a new key has to be handled in both places or createFragments
     * throws.
     */
    public static final String HOME_TAB = "home";//首页的Tab
    public static final String ALL_TAB = "all";//全部商品的Tab
    public static final String CATEGORY_TAB = "category";//分类的Tab
    public static final String SERVICE_TAB = "service";//联系客服Tab
    private PsdGmHintDialog gmHintDialog;

    private LinearLayout gmLayout;
    private TextView moneyText;
    private ImageView goldImage;
    private TextView timeText;
    private ImageView sxImage;
    private String url;
    private String tokenType;
    private String token;
    private String brandId;
    private String objectSn;

    /**
     * Shop id, first taken from the popId extra and replaced by the url's popid parameter when a
     * url is present; it is passed to each page fragment as shop_id, to tab tracking and to
     * openPage.
     */
    protected String popId;
    private String fields;
    private String gmDesc;
    private String sourceTag;
    private String objectToken;
    private String brandToken;
    private CountDownTimer countDownTimer;
    /**
     * Updated on each tick and set to zero when the timer finishes; a value above zero is what
     * makes onBackPressed show the hint dialog instead of leaving.
     */
    private long remainingMillis;//剩余时间
    /**
     * Set when a back press interrupts the timer, so onRestart won't resume it; cleared when a
     * task finishes successfully and by onStop after the user chose to continue.
     */
    private boolean paused;
    /**
     * Set by the dialog's go button and cleared by a back press; onStop reads it to decide whether
     * to clear paused.
     */
    private boolean stopped;
    private GmTaskPresenter presenter;
    /**
     * Task type taken from the url: 1 loads a brand task, 2 an object task, and the default -1
     * matches no case, so nothing is loaded or finished.
     */
    private int gmType = -1;
    private ImageView toCarImage;
    private ImageView toTopImage;

    /**
     * tabs and tabLayouts are kept in the same order, so index i of one matches index i of the
     * other; onTabClicked relies on this when it looks up the entity by the layout's index.
     */
    private List<TabModel.TabEntity> tabs;

    private List<TabItemLayout> tabLayouts = new ArrayList<>();
    private NoScrollViewPager viewPager;
    /**
     * Starting tab index, read only in onCreate to mark the first tab selected and to show the
     * first page.
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_shop_detail);

        // When there are no extras, popId and url stay null, so no url parsing happens and no task
        // loads.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            popId = extras.getString("popId");
            url = extras.getString("url");
        }

        presenter = new GmTaskPresenter(this, this);

        // A url's query parameters override the popId extra and supply the task credentials.
        if (!TextUtils.isEmpty(url)) {
            tokenType = UrlUtil.getQueryParam(url, "tokentype");
            token = UrlUtil.getQueryParam(url, "token");
            brandId = UrlUtil.getQueryParam(url, "brandid");
            objectSn = UrlUtil.getQueryParam(url, "object_sn");
            popId = UrlUtil.getQueryParam(url, "popid");
            fields = UrlUtil.getQueryParam(url, "fields");
        }
        // Stores the shop id in BrivaLorPrefs, or clears the stored one when this screen got none.
        if (!TextUtils.isEmpty(popId)) {
            BrivaLorPrefs.setBrivaLorId(popId);
        } else {
            BrivaLorPrefs.clearBrivaLorId();
        }

        // Example: tokentype=1&token=a&brandid=b gives 1, and tokentype=2&object_sn=x gives 2. No
        // tokentype but token and brandid also gives 1. tokentype=2 without object_sn, or any
        // other tokentype, leaves -1.
        if (!TextUtils.isEmpty(tokenType)) {
            if (tokenType.equals("1") && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(brandId)) {
                gmType = 1;
            }
            if (tokenType.equals("2") && !TextUtils.isEmpty(objectSn)) {
                gmType = 2;
            }
        } else {
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(brandId)) {
                gmType = 1;
            }
        }

        // The four layouts are bound in the same order as the tab entities built below, so layout
        // i shows tab i.
        tabLayouts.add((TabItemLayout) findViewById(R.id.ll_tab_layout_0));
        tabLayouts.add((TabItemLayout) findViewById(R.id.ll_tab_layout_1));
        tabLayouts.add((TabItemLayout) findViewById(R.id.ll_tab_layout_2));
        tabLayouts.add((TabItemLayout) findViewById(R.id.ll_tab_layout_3));

        viewPager = (NoScrollViewPager) findViewById(R.id.vp);


        gmLayout = (LinearLayout) findViewById(R.id.lin_psd_gm);
        moneyText = (TextView) findViewById(R.id.tv_money);
        goldImage = (ImageView) findViewById(R.id.img_gold);
        timeText = (TextView) findViewById(R.id.tv_time);
        sxImage = (ImageView) findViewById(R.id.img_sx);

        // Tabs are built in the fixed order home, all products, category, customer service, and
        // setTabDrawables attaches each tab's normal and pressed icons.
        tabs = new ArrayList<>();
        TabModel.TabEntity entity = new TabModel.TabEntity();
        entity.setTitle("首页");
        entity.setLink(HOME_TAB);
        setTabDrawables(entity);
        tabs.add(entity);
        TabModel.TabEntity entity1 = new TabModel.TabEntity();
        entity1.setTitle("全部商品");
        entity1.setLink(ALL_TAB);
        setTabDrawables(entity1);
        tabs.add(entity1);
        TabModel.TabEntity entity2 = new TabModel.TabEntity();
        entity2.setTitle("分类");
        entity2.setLink(CATEGORY_TAB);
        setTabDrawables(entity2);
        tabs.add(entity2);
        TabModel.TabEntity entity3 = new TabModel.TabEntity();
        entity3.setTitle("联系客服");
        entity3.setLink(SERVICE_TAB);
        setTabDrawables(entity3);
        tabs.add(entity3);

        // The adapter is created only after tabs is complete because its constructor builds one
        // fragment per entity right away, each carrying the popId known at this point.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabs));

        for (int i = 0; i < tabs.size(); i++) {
            tabLayouts.get(i).setOnClickListener(this);
            tabLayouts.get(i).setTab(tabs.get(i));
        }

        tabLayouts.get(currentTab).showSelectedIcon();
        viewPager.setCurrentItem(currentTab);
        // A limit of 4 keeps every page alive once it is created, and with scrolling turned off
        // only tab clicks change the page.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setScrollble(false);

        // The task loads only when the subclass allows it and the url produced a type.
        if (isNeedHomeGmTask()) {
            switch (gmType) {
                case 1:
                    presenter.loadBrandTask(token, brandId);
                    break;
                case 2:
                    presenter.loadObjectTask(objectSn);
                    break;
            }
        }

        toCarImage = (ImageView) findViewById(R.id.img_toCar);
        toTopImage = (ImageView) findViewById(R.id.img_toTop);
        // Subclasses can hide the cart button by overriding shouldShowCart.
        if (shouldShowCart()) {
            toCarImage.setVisibility(View.VISIBLE);
        } else {
            toCarImage.setVisibility(View.GONE);
        }

        // Opens the cart through the app router with type 1; navigation exceptions are printed
        // instead of being thrown.
        toCarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                int cartType = 1;
                bundle.putInt("type", cartType);
                try {
                    AppServices.getInstance().getRouter().navigate(mContext, "kwcart", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        toTopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Hook for subclasses; the default shows the cart button.
     */
    protected boolean shouldShowCart() {
        return true;
    }

    /**
     * Supplies the page fragment for the home, all and category links; the service link never
     * reaches this method because it gets a stub fragment.
     */
    public abstract Fragment createFragment(String startLybSearchFragment);

    /**
     * Hook for subclasses; returning false skips loading the browse task in onCreate.
     */
    protected boolean isNeedHomeGmTask() {
        return true;
    }

    /**
     * Maps a tab link to an icon slot and then to drawables. The slot numbers differ from tab
     * order: category maps to 3 and service to 2, but slots 2 and 3 pick the service and category
     * icons, so each tab still gets its own pair. A link outside the four keys leaves position -1
     * and sets no icons.
     */
    protected void setTabDrawables(TabModel.TabEntity tabEntity) {
        int position = -1;
        String link = tabEntity.getLink();
        switch (link) {
            case HOME_TAB:
                position = 0;
                break;
            case ALL_TAB:
                position = 1;
                break;
            case CATEGORY_TAB:
                position = 3;
                break;
            case SERVICE_TAB:
                position = 2;
                break;
        }
        switch (position) {
            case 0:
                tabEntity.setDrawable(R.drawable.icon_psd_home_normal);
                tabEntity.setDrawable_on(R.drawable.icon_psd_home_press);
                break;
            case 1:
                tabEntity.setDrawable(R.drawable.icon_psd_all_product_normal);
                tabEntity.setDrawable_on(R.drawable.icon_psd_all_product_press);
                break;
            case 2:
                tabEntity.setDrawable(R.drawable.icon_psd_service_normal);
                tabEntity.setDrawable_on(R.drawable.icon_psd_service_press);
                break;
            case 3:
                tabEntity.setDrawable(R.drawable.icon_psd_category_normal);
                tabEntity.setDrawable_on(R.drawable.icon_psd_category_press);
                break;
        }
    }


    /**
     * Resumes the timer when the screen comes back, unless a back press paused it; for example, if
     * the last tick left 12000 ms, a new 12-second timer starts.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (remainingMillis > 0 && !paused) {
            startCountDown(remainingMillis);
        }
    }

    /**
     * Cancels the timer whenever the screen is hidden, so it can't finish the task off-screen. If
     * the user had chosen to continue in the dialog, paused is cleared so onRestart can resume the
     * timer.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.stopped) {
            this.paused = false;
        }
        this.cancelCountDown();
    }

    /**
     * Goes through onClick so tracking and the service-tab redirect run just as for a tap; indices
     * outside the four layouts are ignored.
     */
    public void selectTab(int position) {
        if (position >= 0 && position < tabLayouts.size()) {
            onClick(tabLayouts.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_tab_layout_0 || id == R.id.ll_tab_layout_1 || id == R.id.ll_tab_layout_2 || id == R.id.ll_tab_layout_3) {
            onTabClicked(v);
        }
    }

    /**
     * Tracks every tap, including a tap on the tab already shown, before returning early for that
     * case; the service tab also records a page-enter event.
     */
    private void onTabClicked(View v) {
        final int index = tabLayouts.indexOf(v);
        final TabModel.TabEntity tabEntity = tabs.get(index);
        String tag = tabEntity.getTitle();
        TrackerFacade.trackTabSelectWithPopId(popId, tag);
        if (tabEntity.getLink().equals(SERVICE_TAB)) {
            TrackerFacade.trackPageEnter();
        }
        int currentItem = viewPager.getCurrentItem();
        if (index == currentItem) {
            return;
        }

        switchTab(v);
    }

    /**
     * Returns without any change when the pager has no adapter.
     */
    private void switchTab(View v) {
        if (viewPager.getAdapter() == null) {
            return;
        }

        int index = tabLayouts.indexOf(v);
        // The service tab opens a separate page instead of paging. Its pager fragment is only a
        // stub and never becomes the current item. This needs BrivaLorConfig to have been set.
        if (v.getId() == R.id.ll_tab_layout_3) {
            BrivaLorConfig.getConfig().openPage(this, popId);
            return;
        }
        // Pages without animation and marks only the tapped layout as selected.
        viewPager.setCurrentItem(index, false);
        for (TabItemLayout tl : tabLayouts) {
            tl.setSelected(tl == tabLayouts.get(index));
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setStatusBar((Activity) this, (View) null);
    }

    /**
     * The dialog's return button closes the dialog, stops the timer and leaves the screen.
     */
    @Override
    public void onReturnClick() {
        dismissGmHintDialog();
        cancelCountDown();
        this.finish();
    }

    /**
     * The dialog's go button. After a back press (paused is set) it resumes the timer from
     * remainingMillis. Otherwise, as after a finished task, it reloads the same task type so a new
     * timed round can begin.
     */
    @Override
    public void onGoClick() {
        stopped = true;
        if (!paused) {
            dismissGmHintDialog();
            switch (gmType) {
                case 1:
                    presenter.loadBrandTask(token, brandId);
                    break;
                case 2:
                    presenter.loadObjectTask(objectSn);
                    break;
            }
        } else {
            dismissGmHintDialog();
            startCountDown(remainingMillis);
        }
    }

    /**
     * A true flag with a time in seconds gives the back-press dialog; a false flag with money
     * gives the task-finished dialog. This activity receives the button callbacks.
     */
    private void showGmHintDialog(boolean gmSuccesss, String time, String money, String gm) {
        gmHintDialog = PsdGmHintDialog.newInstance(gmSuccesss, time, money, gm);
        gmHintDialog.setOnPsdGmDialogClickListener(this);
        gmHintDialog.show(getSupportFragmentManager(), null);
    }

    private void dismissGmHintDialog() {
        if (gmHintDialog != null & gmHintDialog.isVisible()) {
            gmHintDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * While the timer runs, back pauses it and asks for confirmation instead of leaving; for
     * example, remainingMillis 12500 shows "12" seconds. The reward label is gmDesc from an object
     * task when present, otherwise the default label.
     */
    @Override
    public void onBackPressed() {
        if (remainingMillis > 0) {
            paused = true;
            stopped = false;
            showGmHintDialog(true, String.valueOf(remainingMillis / 1000), null, !TextUtils.isEmpty(gmDesc) ? gmDesc : "守护金");
            cancelCountDown();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onBrandTaskLoaded(PsdHomeGmTaskBean1 psdHomeGmTaskBean) {
        switch (psdHomeGmTaskBean.getCode()) {
            case 1001:
                PsdHomeGmTaskBean1.DataBean dataBean = psdHomeGmTaskBean.getData();
                brandToken = dataBean.getBrand_token();
                gmLayout.setVisibility(View.VISIBLE);
                moneyText.setVisibility(View.VISIBLE);
                goldImage.setVisibility(View.VISIBLE);
                sxImage.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(dataBean.getCredits_start())) {
                    moneyText.setText("+" + dataBean.getCredits_start());
                }
                if (!TextUtils.isEmpty(dataBean.getExpire())) {
                    timeText.setText("剩余" + dataBean.getExpire() + "s");
                }
                if (!TextUtils.isEmpty(dataBean.getExpire())) {
                    startCountDown(Long.parseLong(
                            String.valueOf(Integer.parseInt(dataBean.getExpire()) * 1000)));
                }
                break;
            case 4800004:
                gmLayout.setVisibility(View.VISIBLE);
                moneyText.setVisibility(View.GONE);
                goldImage.setVisibility(View.GONE);
                sxImage.setVisibility(View.VISIBLE);
                timeText.setText("已达上限");
                break;
            case 4800008:
                gmLayout.setVisibility(View.VISIBLE);
                moneyText.setVisibility(View.VISIBLE);
                goldImage.setVisibility(View.VISIBLE);
                sxImage.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(psdHomeGmTaskBean.getData().getCredits())) {
                    moneyText.setText("+" + psdHomeGmTaskBean.getData().getCredits());
                }
                timeText.setText("今日已逛");
                break;
            default:
                gmLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(psdHomeGmTaskBean.getMessage())) {
                    AppServices.getInstance().getToast().show(this, psdHomeGmTaskBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void onBrandTaskError(String msg) {
        gmLayout.setVisibility(View.GONE);
        AppServices.getInstance().getToast().show(this, msg);
    }

    @Override
    public void onObjectTaskLoaded(PsdHomeGmTaskBean2 psdHomeGmTaskBean) {
        switch (psdHomeGmTaskBean.getCode()) {
            case 1001:
                PsdHomeGmTaskBean2.DataBean dataBean = psdHomeGmTaskBean.getData();
                objectToken = dataBean.getObject_token();
                gmDesc = dataBean.getDesc();
                gmLayout.setVisibility(View.VISIBLE);
                moneyText.setVisibility(View.VISIBLE);
                goldImage.setVisibility(View.VISIBLE);
                sxImage.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(dataBean.getStart_value())) {
                    moneyText.setText("+" + dataBean.getStart_value());
                }
                if (!TextUtils.isEmpty(dataBean.getExpire())) {
                    timeText.setText("剩余" + dataBean.getExpire() + "s");
                }
                if (!TextUtils.isEmpty(dataBean.getExpire())) {
                    startCountDown(Long.parseLong(
                            String.valueOf(Integer.parseInt(dataBean.getExpire()) * 1000)));
                }
                break;
            case 5300026:
            case 5300027:
                gmLayout.setVisibility(View.VISIBLE);
                moneyText.setVisibility(View.GONE);
                goldImage.setVisibility(View.GONE);
                sxImage.setVisibility(View.VISIBLE);
                timeText.setText("已达上限");
                break;
            case 5300028:
            case 5300024:
                gmLayout.setVisibility(View.VISIBLE);
                moneyText.setVisibility(View.VISIBLE);
                goldImage.setVisibility(View.VISIBLE);
                sxImage.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(psdHomeGmTaskBean.getData().getValue())) {
                    moneyText.setText("+" + psdHomeGmTaskBean.getData().getValue());
                }
                timeText.setText("今日已逛");
                break;
            default:
                gmLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(psdHomeGmTaskBean.getMessage())) {
                    AppServices.getInstance().getToast().show(this, psdHomeGmTaskBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void onObjectTaskError(String msg) {
        gmLayout.setVisibility(View.GONE);
        AppServices.getInstance().getToast().show(this, msg);
    }

    @Override
    public void onBrandFinishSuccess(PsdHomeGmFinishTaskBean1.DataBean dataBean) {
        paused = false;
        showGmHintDialog(false, null, dataBean.getCredits(), "守护金");
    }

    @Override
    public void onBrandFinishError(String msg) {
        AppServices.getInstance().getToast().show(this, msg);
    }

    @Override
    public void onObjectFinishSuccess(PsdHomeGmFinishTaskBean2.DataBean dataBean) {
        paused = false;
        showGmHintDialog(false, null, dataBean.getValue(), TextUtils.isEmpty(dataBean.getDesc()) ? "守护金" : dataBean.getDesc());
    }

    @Override
    public void onObjectFinishError(String msg) {
        AppServices.getInstance().getToast().show(this, msg);
    }

    /**
     * Builds a timer that ticks every second and keeps remainingMillis and the seconds label
     * current. On finish it zeroes remainingMillis, so back presses leave normally. It then asks
     * the presenter to finish the task with the token kept from the load reply, plus fields for
     * object tasks.
     */
    private void createCountDown(long millisUntilFinished) {
        countDownTimer = new CountDownTimer(millisUntilFinished, 1000) {
            @Override
            public void onTick(long l) {
                remainingMillis = l;
                timeText.setText("剩余" + l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                switch (gmType) {
                    case 1:
                        presenter.finishBrandTask(brandToken);
                        break;
                    case 2:
                        presenter.finishObjectTask(objectToken, fields);
                        break;
                }
            }
        };
    }

    /**
     * Each start builds a new timer because a CountDownTimer's duration is fixed when it is
     * constructed; resuming passes the time that is left.
     */
    private void startCountDown(long millisUntilFinished) {
        createCountDown(millisUntilFinished);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        // The null check covers screens where no task ever started a timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Pager adapter that builds all fragments up front and indexes them by tab position.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps a fragment class name to its tab index; if createFragment returns the same class
         * for several links, the later index replaces the earlier one.
         */
        private ArrayMap<String, Integer> fragmentIndexMap = new ArrayMap<>();
        private SparseArray<Fragment> fragments = new SparseArray<>();

        private TabPagerAdapter(FragmentManager fm, List<TabModel.TabEntity> entities) {
            // Only the current page's fragment is resumed; the other fragments go no further than
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            createFragments(entities);
        }

        /**
         * Home, all and category fragments come from createFragment, and all and category also get
         * float_search_tag. Service gets a stub, and any other link throws. Each fragment receives
         * shop_id from popId as it stands here, after url parsing.
         */
        private void createFragments(List<TabModel.TabEntity> entities) {
            for (int i = 0; i < entities.size(); i++) {
                TabModel.TabEntity entity = entities.get(i);
                Bundle bundle = new Bundle();
                Fragment fragment;
                String link = entity.getLink();
                int linkType = -1;
                switch (link) {
                    case ALL_TAB:
                        linkType = 1;
                        break;
                    case CATEGORY_TAB:
                        linkType = 2;
                        break;
                    case HOME_TAB:
                        linkType = 0;
                        break;
                    case SERVICE_TAB:
                        linkType = 3;
                        break;
                }
                switch (linkType) {
                    case 0:
                        fragment = createFragment(link);
                        break;
                    case 1:
                    case 2:
                        fragment = createFragment(link);
                        bundle.putString("float_search_tag", entity.getLink());
                        break;
                    case 3:
                        fragment = new PsdServiceStubFragment();
                        break;
                    default:
                        throw new RuntimeException("not allowed link = " + entity.getLink());
                }

                bundle.putString("shop_id", BrivaLorDetailActivity.this.popId);
                fragment.setArguments(bundle);

                fragments.put(i, fragment);
                fragmentIndexMap.put(fragment.getClass().getName(), i);
            }
        }

        private void release() {
            clearMaps();
            fragmentIndexMap = null;
            fragments = null;
        }

        private void clearMaps() {
            if (fragmentIndexMap != null)
                fragmentIndexMap.clear();
            if (fragments != null)
                fragments.clear();
        }

        @Override
        public int getItemPosition(Object object) {
            String clazz = ((Fragment) object).getClass().getName();
            int count = fragments.size();

            for (int i = 0; i < count; i++) {
                if (TextUtils.equals(clazz, fragments.get(i).getClass().getName())) {
                    return super.getItemPosition(object);
                }
            }

            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Reverse lookup in fragmentIndexMap that returns the fragment class name stored for pos,
         * or null; the result is a class name, not a tab link.
         */
        private String getLinkAt(int pos) {
            for (String key : fragmentIndexMap.keySet()) {
                if (fragmentIndexMap.get(key) != null && fragmentIndexMap.get(key) == pos) {
                    return key;
                }
            }
            return null;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                container.requestApplyInsets();
            }
        }
    }


}
