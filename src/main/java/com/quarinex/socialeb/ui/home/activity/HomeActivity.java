/*
 * Main three-tab screen built on a NoScrollViewPager fed by HomePagerAdapter, with three tab views
 * whose highlight follows the static currentTab. On creation it binds views, registers for bus
 * events, checks module updates, builds the pager and tabs, starts a background build of the
 * address library, fetches the social status to choose which fragment set the adapter shows,
 * selects the tab given by the page_index extra and requests storage permission. A new intent
 * reselects the tab and fetches the status again, rebuilding fragments only when the fan status
 * differs from the cached one. Bus events for login, exit, re-login and retry finish the screen,
 * rebroadcast locally or refetch. Back first returns to tab 0, then needs a second press within
 * two seconds to leave.
 */
package com.quarinex.socialeb.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.ReLoginEvent;
import com.quarinex.component.view.NoScrollViewPager;
import com.quarinex.kidim.base.remind.KWIMUnreadAmout;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.eventbus.LogoutEvent;
import com.quarinex.socialeb.eventbus.RetryEvent;
import com.quarinex.socialeb.ui.address.model.AddressDetailInfo;
import com.quarinex.socialeb.ui.address.model.AddressServiceModel;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.home.adapter.HomePagerAdapter;
import com.quarinex.socialeb.ui.home.view.TabItemView;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.mine.model.CityModel;
import com.quarinex.socialeb.ui.mine.model.DistrictModel;
import com.quarinex.socialeb.ui.mine.model.ProvinceModel;
import com.quarinex.socialeb.ui.splash.activity.LoginWrapperActivity;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.account.AccountManager;
import exit.ExitEvent;
import com.quarinex.component.eventbus.LoginEvent;
import app.account2.MineContract;
import app.account2.MinePresenter;
import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;
import services.AppServices;

public class HomeActivity extends BaseActivity implements MineContract.MineView {

    @BindView(R.id.vp_main)
    NoScrollViewPager mViewPager;

    @BindView(R.id.tv_unread_count)
    TextView tvUnread;
    @BindView(R.id.tab_one)
    TabItemView tabViewOne;
    @BindView(R.id.tab_two)
    TabItemView tabViewTwo;
    @BindView(R.id.tab_three)
    TabItemView tabViewThree;

    private SparseArray<TabItemView> tabViews;

    /**
     * True for two seconds after the first back press on tab 0; a second press inside that window
     * exits.
     */
    private boolean backPressed;
    private Handler handler;
    /**
     * Created in setupViewPager during initUi; the social status callbacks call resetFragments or
     * resetFragmentsToMain on it, so it has to exist before loadSocialInfo subscribes.
     */
    private HomePagerAdapter pagerAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Static, so the value outlives this instance; -1 means nothing selected yet and is drawn like
     * tab 0. It is set by tab clicks, selectTab, page changes, back handling and the login and
     * exit events.
     */
    private static int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so dark icons on a white bar
        // are used there, while API 21 and 22 get a grey bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.GRAY);
        }
        // Views must be bound before initUi touches the pager and tabs, and initUi must create the
        // adapter before loadSocialInfo's callbacks use it.
        ButterKnife.bind(this);
        EventBus.register(this);
        checkUpdates();
        initUi();

        loadSocialInfo();
        // page_index defaults to 0; a value outside -1 to 2 leaves every tab icon in its normal
        // state.
        selectTab(getIntent().getIntExtra("page_index", 0));

        // Both result handlers are empty and showGoSetting is false, so granting or denying
        // storage changes nothing on this screen.
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }
        }.showGoSetting(false);
        PermissionRequest.of(this).permissions(Permissions.STORAGE).callback(callback).request();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so page_index is read from it rather
        // than from the launch intent.
        setIntent(intent);
        selectTab(getIntent().getIntExtra("page_index", 0));
        refreshSocialInfo();
    }

    private void checkUpdates() {
        checkModuleUpdate();
    }

    private void checkModuleUpdate() {
        // Returns without checking when the service locator or its updater is absent.
        if (AppServices.getInstance() == null
                || AppServices.getInstance().getModuleUpdater() == null) {
            return;
        }
        // Both handlers are empty; supplying the error consumer keeps RxJava from sending a failed
        // check to its global handler as OnErrorNotImplementedException.
        AppServices.getInstance().getModuleUpdater().checkUpdate(this)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean modulesHasUpdate) throws Exception {
                        handleUpdateResult(modulesHasUpdate);
                    }

                    public void handleUpdateResult(Boolean modulesHasUpdate) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleUpdateError(throwable);
                    }

                    public void handleUpdateError(Throwable throwable) throws Exception {

                    }
                });
    }

    private void initUi() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int screenWidthDpi = dm.widthPixels;
        int screenHightDpi = dm.heightPixels;
        // Created on the main thread here and used only to delay exitResetTask for the back-press
        // window.
        handler = new Handler();
        setupViewPager();
        setupTabs();
        loadAddressData();
    }

    private void loadSocialInfo() {
        final MinePresenter presenter = new MinePresenter(this, this);
        // 加载fans状态信息
        Observable<SocialModel> modelOb = presenter.getSocial();
        modelOb.subscribe(new Consumer<SocialModel>() {
            @Override
            public void accept(SocialModel socialModel) throws Exception {
                handleSocialInfo(socialModel);
            }

            // Every successful reply first posts LogoutEvent and emits social_changed on the app
            // subject. With data present, fans get resetFragments and others resetFragmentsToMain;
            // with no data the account is logged out and LoginEvent is posted, which
            // onEventMainThread(LoginEvent) below answers by opening the login screen and
            // finishing.
            public void handleSocialInfo(SocialModel socialModel) throws Exception {
                EventBus.post(new LogoutEvent());
                AppContext.getInstance().getSubject().onNext("social_changed");

                if (socialModel.getData() != null) {
                    if (socialModel.getData().isFans()) {
                        pagerAdapter.resetFragments();
                    } else {
                        pagerAdapter.resetFragmentsToMain();
                    }
                } else {
                    AccountManager.getInstance().logout();
                    EventBus.post(new LoginEvent());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleSocialError(throwable);
            }

            // On failure the cached social_info decides the fragment set; with no cache,
            // resetFragments, the set fans get, is used.
            public void handleSocialError(Throwable throwable) throws Exception {
                SocialModel.SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
                if (socialInfo != null) {
                    if (socialInfo.isFans()) {
                        pagerAdapter.resetFragments();
                    } else {
                        pagerAdapter.resetFragmentsToMain();
                    }
                } else {
                    pagerAdapter.resetFragments();
                }
            }
        });


    }

    private void refreshSocialInfo() {
        final SocialModel.SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        // The cache is read before the request so the reply can be compared with it; no cache
        // counts as fan, the same default the error fallbacks use.
        final boolean hasSocial = socialInfo != null ? socialInfo.isFans() : true;
        final MinePresenter presenter = new MinePresenter(this, this);
        Observable<SocialModel> modelOb = presenter.getSocial();
        modelOb.subscribe(new Consumer<SocialModel>() {
            @Override
            public void accept(SocialModel socialModel) throws Exception {
                handleRefreshedSocialInfo(socialModel);
            }

            public void handleRefreshedSocialInfo(SocialModel socialModel) throws Exception {
                EventBus.post(new LogoutEvent());
                AppContext.getInstance().getSubject().onNext("social_changed");

                if (socialModel.getData() == null) {
                    AccountManager.getInstance().logout();
                    EventBus.post(new LoginEvent());
                } else if (socialModel.getData().isFans() != hasSocial) {
                    if (socialModel.getData().isFans()) {
                        pagerAdapter.resetFragments();
                    } else {
                        pagerAdapter.resetFragmentsToMain();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleRefreshError(throwable);
            }

            // Same fallback as the failure branch of loadSocialInfo.
            public void handleRefreshError(Throwable throwable) throws Exception {
                SocialModel.SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
                if (socialInfo != null) {
                    if (socialInfo.isFans()) {
                        pagerAdapter.resetFragments();
                    } else {
                        pagerAdapter.resetFragmentsToMain();
                    }
                } else {
                    pagerAdapter.resetFragments();
                }
            }
        });

    }

    private void setupViewPager() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only currentTab is updated here; the callers that call setCurrentItem redraw the
                // icons themselves.
                currentTab = position;

                if (currentTab != 2) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        getWindow().setStatusBarColor(Color.WHITE);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.GRAY);
                    }
                } else {
                    // Tab 2 gets the _FC89B4 status bar colour; Context.getColor(int) needs API
                    // 23, so it appears only in this branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        getWindow().setStatusBarColor(getColor(R.color._FC89B4));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.GRAY);
                    }
                }
            }
        });
        // A limit of three pages on each side covers all three tabs, so switching tabs keeps their
        // fragments instead of recreating them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setScrollble(false);
        mViewPager.setSmoothScrollble(false);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(pagerAdapter);
    }

    private void setupTabs() {
        tabViews = new SparseArray<>();
        tabViews.put(0, tabViewOne);
        tabViews.put(1, tabViewTwo);
        tabViews.put(2, tabViewThree);
        // Draws from currentTab, which, being static, may still hold a value from an earlier
        // instance until selectTab runs in onCreate.
        refreshTabIcons();
    }

    public void onEventMainThread(LoginEvent eventLogin) {
        startActivity(new Intent(this, LoginWrapperActivity.class));
        // Resetting the static tab means no tab index carries over to the next HomeActivity.
        currentTab = 0;
        refreshTabIcons();
        finish();
    }

    public void onEventMainThread(ExitEvent eventLogn) {
        currentTab = 0;
        refreshTabIcons();
        finish();
    }

    public void onEventMainThread(ReLoginEvent eventRelogin) {
        // Turns the bus event into a local broadcast with action com.broadcast.relogin for
        // receivers registered with LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("com.broadcast.relogin"));
    }

    public void onEventMainThread(RetryEvent evt) {
        // Repeats the full first fetch, including the LogoutEvent and social_changed posts.
        loadSocialInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        if (handler != null) {
            // Removing the pending reset keeps it from running after destruction, and
            // unregistering stops bus events reaching this instance.
            handler.removeCallbacks(exitResetTask);
        }
    }

    @OnClick({R.id.tab_one, R.id.tab_two_container, R.id.tab_three})
    void onTabClick(View v) {
        // tab_two_container maps to tab 1; an unmatched id leaves currentTab as it was and just
        // reapplies it.
        switch (v.getId()) {
            case R.id.tab_one:
                currentTab = 0;
                break;
            case R.id.tab_two_container:
                currentTab = 1;
                break;
            case R.id.tab_three:
                currentTab = 2;
                break;
        }
        mViewPager.setCurrentItem(currentTab);
        refreshTabIcons();
    }

    private void selectTab(int index) {
        currentTab = index;
        mViewPager.setCurrentItem(currentTab);
        refreshTabIcons();
    }

    private void refreshTabIcons() {
        // Resets all three tabs to their normal icon and grey text, then highlights only the
        // current one; -1 falls through to the tab 0 case, and any value outside -1 to 2
        // highlights none.
        resetTabIcons();

        switch (currentTab) {
            case -1:
            case 0:
                tabViewOne.setTabRes(R.drawable.icon_home_press, R.string.tab_home);
                tabViewOne.setTextColor(R.color._FF397E);
                break;
            case 1:
                tabViewTwo.setTabRes(R.drawable.icon_store_press, R.string.tab_stroe);
                tabViewTwo.setTextColor(R.color._FF397E);
                break;
            case 2:
                tabViewThree.setTabRes(R.drawable.icon_mine_press, R.string.tab_mine);
                tabViewThree.setTextColor(R.color._FF397E);
                break;
        }

    }

    private void resetTabIcons() {
        // The null checks let this run even when a tab view is not bound.
        if (tabViewOne != null) {
            tabViewOne.setTabRes(R.drawable.icon_home_normal, R.string.tab_home);
            tabViewOne.setTextColor(R.color._999999);
        }
        if (tabViewTwo != null) {
            tabViewTwo.setTabRes(R.drawable.icon_store_normal, R.string.tab_stroe);
            tabViewTwo.setTextColor(R.color._999999);
        }

        if (tabViewThree != null) {
            tabViewThree.setTabRes(R.drawable.icon_mine_normal, R.string.mine);
            tabViewThree.setTextColor(R.color._999999);
        }
    }


    /**
     * Posted by onBackPressed with a 2000 ms delay to close the exit window.
     */
    private Runnable exitResetTask = new Runnable() {
        @Override
        public void run() {
            backPressed = false;
        }
    };

    @Override
    public boolean supportSwipeback() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Example: on tab 2 the first press moves to tab 0; the next shows the quit toast and sets
        // backPressed; a third press within 2000 ms calls super and leaves, while one after 2000
        // ms shows the toast again.
        if (mViewPager.getCurrentItem() != 0) {
            currentTab = 0;
            mViewPager.setCurrentItem(currentTab);
            refreshTabIcons();
            return;
        }
        if (!backPressed) {
            backPressed = true;
            ToastHelper.showToastRes(R.string.quit);
            handler.postDelayed(exitResetTask, 2000);
            return;
        }
        super.onBackPressed();
    }

    private final void loadAddressData() {
        // Runs on a thread from a new cached pool and skips all work when the preference already
        // holds an address library.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(AppPreferences.getServiceAddressInfo())) {
                    return;
                }

                StringBuilder builder = new StringBuilder();
                try {
                    AssetManager assets = getAssets();
                    // Lines are joined without separators; a read failure is only printed, and
                    // parsing then runs on whatever text was read.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("addressCekidJsonInfo")));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Rows are flat province, city and district entries grouped by code: map gives
                // each province code its city list and map2 gives each city code its district
                // list, and a first-seen code also creates its model in pl or cl. For example,
                // rows P1/C1/D1, P1/C1/D2 and P1/C2/D3 give province P1 with city C1 holding D1
                // and D2 and city C2 holding D3.
                List<AddressDetailInfo> addressList = JSON.parseObject(builder.toString(), AddressServiceModel.class).getResult().getAddressList();
                Map<String, List<CityModel>> map = new ArrayMap<>();
                Map<String, List<DistrictModel>> map2 = new ArrayMap<>();
                List<ProvinceModel> pl = new ArrayList<>();
                List<CityModel> cl = new ArrayList<>();
                for (AddressDetailInfo info : addressList) {
                    String provinceSysNo = info.getProvinceSysNo();
                    List<CityModel> cityList = map.get(provinceSysNo);
                    if (cityList == null) {
                        cityList = new ArrayList<>();
                        map.put(provinceSysNo, cityList);
                        // 组装省
                        ProvinceModel pm = new ProvinceModel();
                        pm.setName(info.getProvinceName());
                        pm.setCode(provinceSysNo);
                        pl.add(pm);
                    }
                    // 组装市
                    String citySysNo = info.getCitySysNo();
                    // map2 is keyed by the city code alone, so rows sharing a city code share one
                    // CityModel and one district list, whatever province they name.
                    List<DistrictModel> dl = map2.get(citySysNo);
                    if (dl == null) {
                        dl = new ArrayList<>();
                        map2.put(citySysNo, dl);

                        // 组装市
                        CityModel cm = new CityModel();
                        cm.setCode(citySysNo);
                        cm.setName(info.getCityName());
                        cityList.add(cm);
                        cl.add(cm);
                    }
                    // 组装区
                    DistrictModel dm = new DistrictModel();
                    dm.setName(info.getDistrictName());
                    dm.setCode(info.getDistrictSysNo());
                    dl.add(dm);
                }
                // 注入省
                for (ProvinceModel pm : pl) {
                    pm.setCityList(map.get(pm.getCode()));
                }
                for (CityModel cm : cl) {
                    // 注入区
                    cm.setDistrictList(map2.get(cm.getCode()));
                }
                // 保存json地址库
                AppPreferences.setServiceAddressInfo(JSON.toJSONString(pl));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionRequest's static handler, the class that issued the
        // storage request in onCreate.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static boolean isStayTabMsg() {
        return false;
    }

    public void onEventMainThread(KWIMUnreadAmout event) {
    }
}
