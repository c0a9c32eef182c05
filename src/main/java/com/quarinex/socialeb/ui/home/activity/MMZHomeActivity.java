/*
 * Tabbed home screen. onCreate registers on the event bus, creates the presenter, then starts four
 * independent startup tasks: loading login info, checking for module updates, building the address
 * cache on a background thread, and checking the privacy agreement. Tabs come from a cached JSON
 * config or four built-in defaults, and selecting one resolves its link through Router and logs a
 * tracking event. The AppPreferences agreement flag is shared by checkUserPrivateInfo and
 * submitUserPrivateAgree: true means an acceptance still has to be sent to the server. Event-bus
 * handlers react to login, quit, relogin and retry events.
 */
package com.quarinex.socialeb.ui.home.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.ReLoginEvent;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.eventbus.LogoutEvent;
import com.quarinex.socialeb.eventbus.RetryEvent;
import com.quarinex.socialeb.ui.address.model.AddressDetailInfo;
import com.quarinex.socialeb.ui.address.model.AddressServiceModel;
import com.quarinex.socialeb.ui.base.main.MainActivity;
import com.quarinex.socialeb.ui.base.main.model.TabModel;
import com.quarinex.socialeb.ui.base.main.nav.NavItemModel;
import com.quarinex.socialeb.ui.cart.fragment.CartFragment;
import com.quarinex.socialeb.ui.home.dialog.HomeUserPrivateDialog;
import com.quarinex.socialeb.ui.home.fragment.MMZHomeFragment;
import com.quarinex.socialeb.ui.home.fragment.Mine2Fragment;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.mine.model.CityModel;
import com.quarinex.socialeb.ui.mine.model.DistrictModel;
import com.quarinex.socialeb.ui.mine.model.MMZUserPrivateDialogModel;
import com.quarinex.socialeb.ui.mine.model.MMZUserPrivateInfoModel;
import com.quarinex.socialeb.ui.mine.model.ProvinceModel;
import com.quarinex.socialeb.ui.shop.fragment.MMZShopMianFragment;
import com.quarinex.socialeb.ui.splash.activity.LoginWrapperActivity;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.util.ToastUtils;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.AppPreferences;

import services.AppServices;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.constants.TrackingHelper;

import app.account2.MineContract;
import app.account2.MinePresenter;

import login.ShowLoginEvent;

import quit.QuitEvent;

import observer.SuccessObserver;

import permission.PermissionRequest;

public class MMZHomeActivity extends MainActivity implements MineContract.MineView {

    private MinePresenter presenter;
    private HomeUserPrivateDialog privateDialog;

    private int pageIndex = 0;

    /**
     * Back-to-exit state: the first back press on the first page sets exitPending, and
     * resetExitFlag clears it 2000 ms later through exitHandler; a second press inside that window
     * exits.
     */
    private Handler exitHandler = new Handler();
    private boolean exitPending;
    private Runnable resetExitFlag = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the onEventMainThread methods below are the
        // handlers this registration exposes.
        EventBus.register(this);
        // Must run before initData, because the social and agreement loaders started there
        // dereference presenter.
        initPresenter();
        initData();
    }

    private void initPresenter() {
        presenter = new MinePresenter(this, this);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Lets content draw behind a transparent status bar with dark status-bar icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void initData(){
        loadSocialInfo();
        checkModuleUpdate();
        loadAddressData();
        checkUserPrivateInfo();
    }

    private void checkUserPrivateInfo() {
        // Errors go only to the default SuccessObserver handling; nothing is shown to the user
        // from here.
        presenter
            .getUserPrivateInfo()
            .subscribe(new SuccessObserver<MMZUserPrivateInfoModel>(activityContext, false) {
                @Override
                public void onSuccess(MMZUserPrivateInfoModel mmzUserPrivateInfoModel) {
                    if(mmzUserPrivateInfoModel != null && !mmzUserPrivateInfoModel.getData().isAgreement()){ // 未同意用户协议
                        // submitUserPrivateAgree sets this flag when its request fails. When it is
                        // set, the user already accepted, so the request is retried silently
                        // instead of showing the dialog again.
                        if(AppPreferences.getUserPrivateInfoAgree()){ // 需要提交
                            submitUserPrivateAgree();
                        }else {
                            showPrivateDialog();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
    }

    /**
     * Fetches the dialog text as a JSON string and shows the dialog from it. An empty or null
     * response shows nothing.
     */
    private void showPrivateDialog() {
        presenter
            .getCmsUserPrivate()
            .subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    showPrivateDialogFrom((String) o);
                }

                private void showPrivateDialogFrom(String res) throws Exception {
                    if(TextUtils.isEmpty(res)){
                        return;
                    }
                    MMZUserPrivateDialogModel model = new Gson().fromJson(res, MMZUserPrivateDialogModel.class);
                    // Dismisses a dialog that is still attached, so repeated calls never stack two
                    // dialogs.
                    if(privateDialog != null && privateDialog.isAdded()){
                        privateDialog.dismissAllowingStateLoss();
                    }
                    privateDialog = HomeUserPrivateDialog.newInstance(model);
                    privateDialog.setContext(activityContext);
                    privateDialog.show(getSupportFragmentManager(), null);
                    privateDialog.setOnUserPrivateInfoDialogClickListener(new HomeUserPrivateDialog.PrivateDialogListener() {
                        @Override
                        public void onRightClick() {
                            // Accepting sends the agreement, shows a hint and closes the dialog.
                            // Declining only shows a different hint and leaves the dialog open, so
                            // the user cannot get past it without accepting.
                            submitUserPrivateAgree();
                            ToastUtils.showToastRes(activityContext, R.string.home_privateinfo_dialog_hint1);
                            privateDialog.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onLeftClick() {
                           ToastUtils.showToastRes(activityContext, R.string.home_privateinfo_dialog_hint2);
                        }
                    });
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onPrivateDialogError((Throwable) o);
                }

                private void onPrivateDialogError(Throwable throwable) throws Exception {

                }
            });
    }

    private void submitUserPrivateAgree() {
        presenter.bindAppid()
                 .subscribe(new SuccessObserver<RespModel>(activityContext, false) {
                     @Override
                     public void onSuccess(RespModel respModel) {
                         // On success the pending flag is cleared, so checkUserPrivateInfo will
                         // not resubmit.
                         AppPreferences.setUserPrivateInfoAgree(false);
                     }

                     @Override
                     public void onError(Throwable e) {
                         super.onError(e);
                         // On failure the flag records that the user already accepted, so the next
                         // checkUserPrivateInfo resubmits instead of asking again.
                         AppPreferences.setUserPrivateInfoAgree(true);
                     }
                 });
    }

    @Override
    public List<NavItemModel> getVisibleTabs() {
        // The saved tab config is parsed with fastjson, and the tab_set list is returned with
        // blank title colors filled with the same defaults getDefaultTabs uses. For example, a
        // stored config with two tabs, one lacking an on-color, returns both tabs with that one
        // given "fe0200". An empty string, a null model or data, or a null or empty tab_set falls
        // back to the defaults.
        String str = AppPreferences.getTabConfig();
        if (!TextUtils.isEmpty(str)){
            try{
                TabModel model = JSON.parseObject(str, TabModel.class);
                if (model != null && model.getData() != null && model.getData().getTab_set() != null && !model.getData().getTab_set().isEmpty()){
                    List<NavItemModel> tabs = model.getData().getTab_set();
                    for (NavItemModel tab : tabs){
                        if (TextUtils.isEmpty(tab.getTitleColor())){
                            tab.setTitle_color("8e8e8e");
                        }
                        if (TextUtils.isEmpty(tab.getTitleColor_On())){
                            tab.setOn_title_color("fe0200");
                        }
                    }
                    return tabs;
                }
            }catch (Exception e){
                // Any parse or access exception discards the stored config, so the next call does
                // not fail on the same bad JSON and goes straight to the defaults.
                AppPreferences.clearTabConfig();
            }

        }
        return getDefaultTabs();
    }

    private List<NavItemModel> getDefaultTabs() {
        // Four tabs in fixed order, each with the same two title colors and an unselected/selected
        // icon pair. The icons are loaded through activityContext, so it must already be set.
        List<NavItemModel> navItemModels = new ArrayList<>();
        NavItemModel navItemModel ;
        navItemModel = new NavItemModel();
        navItemModel.setTitle("首页");
        navItemModel.setLink("https://www.shopapp.example?cmd=apphome");
        navItemModel.setTitle_color("8e8e8e");
        navItemModel.setOn_title_color("fe0200");
        navItemModel.setDrawable(ContextCompat.getDrawable(activityContext, R.mipmap.mmz_icon_home_default_unselect));
        navItemModel.setDrawable_on(ContextCompat.getDrawable(activityContext, R.mipmap.mmz_icon_home_default_select));
        navItemModels.add(navItemModel);

        navItemModel = new NavItemModel();
        navItemModel.setTitle("店铺");
        navItemModel.setLink("https://www.shopapp.example?cmd=storemain");
        navItemModel.setTitle_color("8e8e8e");
        navItemModel.setOn_title_color("fe0200");
        navItemModel.setDrawable(ContextCompat.getDrawable(activityContext, R.mipmap.mmz_icon_shop_default_unselect));
        navItemModel.setDrawable_on(ContextCompat.getDrawable(activityContext, R.mipmap.mmz_icon_shop_default_select));
        navItemModels.add(navItemModel);

        navItemModel = new NavItemModel();
        navItemModel.setTitle("购物车");
        navItemModel.setLink("https://www.shopapp.example?cmd=kwshopcart");
        navItemModel.setTitle_color("8e8e8e");
        navItemModel.setOn_title_color("fe0200");
        navItemModel.setDrawable(ContextCompat.getDrawable(activityContext, R.mipmap.mmz_icon_cart_default_unselect));
        navItemModel.setDrawable_on(ContextCompat.getDrawable(activityContext, R.mipmap.mmz_icon_cart_default_select));
        navItemModels.add(navItemModel);

        navItemModel = new NavItemModel();
        navItemModel.setTitle("我的");
        navItemModel.setLink("https://www.shopapp.example?cmd=mine");
        navItemModel.setTitle_color("8e8e8e");
        navItemModel.setOn_title_color("fe0200");
        navItemModel.setDrawable(ContextCompat.getDrawable(activityContext, R.mipmap.mmz_icon_mine_default_unselect));
        navItemModel.setDrawable_on(ContextCompat.getDrawable(activityContext, R.mipmap.mmz_icon_mine_default_select));
        navItemModels.add(navItemModel);

        return navItemModels;

    }


    @Override
    public void onTabSelected(int pos, String link, String title) {
        // Router turns the tab link into an object. Only the four fragment types checked below
        // produce a tracking event; a null or any other result logs nothing.
        Object object = Router.getInstance().build(link).navigation(activityContext);
        if(object != null){
            if(object instanceof MMZHomeFragment){
                TrackingHelper.trackEventWithValue("100", "100008", "200002", null, null);
            } else if(object instanceof MMZShopMianFragment){
                TrackingHelper.trackEventWithValue("100", "100008", "200004", null, null);
            } else if(object instanceof Mine2Fragment){
                TrackingHelper.trackEventWithValue("100", "100008","200005", null, null);
            } else if(object instanceof CartFragment){
                TrackingHelper.trackEventWithValue("100", "100008","200003", null, null);
            }
        }
    }

    @Override
    public Fragment getWebFragment() {
        return null;
    }

    @Override
    public boolean supportSwipeback() {
        return false;
    }

    private void loadSocialInfo() {
        // Reloaded from onCreate, from onNewIntent when a refresh is requested, and on RetryEvent.
        presenter
            .getSocial()
            .subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onSocialLoaded((SocialModel) o);
                }

                private void onSocialLoaded(SocialModel o) throws Exception {
                    // 登录信息获取成功; sticky, so a tab that registers after the answer still loads
                    EventBus.postSticky(new LogoutEvent());
                    // Only a successful load notifies AppContext's subject; the cached-info
                    // fallback below does not.
                    AppContext.getInstance().getSubject().onNext("social_changed");
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onSocialError((Throwable) o);
                }

                private void onSocialError(Throwable throwable) throws Exception {
                    // On failure, the persisted social_info cache decides the outcome. With no
                    // cache, ReLoginEvent is posted, and this activity's own handler turns it into
                    // the relogin broadcast. With a cache, the same sticky LogoutEvent as on
                    // success is posted.
                    SocialModel.SocialInfo cacheSocialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
                    if(cacheSocialInfo == null){
                        //请先登录
                        EventBus.post(new ReLoginEvent());
                    } else { // 已登录 显示未退出
                        EventBus.postSticky(new LogoutEvent());
                    }
                }
            });
    }

    private void checkModuleUpdate() {
        // Skipped entirely when the services instance or its updater is absent; both the result
        // and any error are ignored.
        if (AppServices.getInstance() != null &&
                AppServices.getInstance().getModuleUpdater() != null) {
            AppServices.getInstance().getModuleUpdater()
                    .checkUpdate(this)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onModuleUpdateResult((Boolean) o);
                        }

                        private void onModuleUpdateResult(Boolean aBoolean) throws Exception {

                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onModuleUpdateError((Throwable) o);
                        }

                        private void onModuleUpdateError(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent calls below read the new extras rather than
        // those from the first launch.
        setIntent(intent);
        int index = getIntent().getIntExtra("page_index", 0);
        // The "page_refersh" key is read exactly as spelled and defaults to true. For example, an
        // intent carrying only page_index 2 switches to page 2 and reloads login info.
        boolean isPageRefresh = getIntent().getBooleanExtra("page_refersh", true);
        viewPager.setCurrentItem(index);
        if(isPageRefresh){
            loadSocialInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // On any page other than the first, back jumps to page 0 without animation and consumes
        // the press.
        if(viewPager.getCurrentItem() != 0){
            viewPager.setCurrentItem(0, false);
            return;
        }
        if (!exitPending) {
            exitPending = true;
            ToastHelper.showToastRes(R.string.quit);
            // The first press on page 0 only shows a toast. Only a press made before the 2000 ms
            // reset reaches super.onBackPressed.
            exitHandler.postDelayed(resetExitFlag, 2000);
        } else {
            super.onBackPressed();
        }
    }

    public void onEventMainThread(ShowLoginEvent event){
        // The login screen is started before this activity finishes, so the task is not left
        // empty.
        startActivity(new Intent(this, LoginWrapperActivity.class));
        // 切换后定格首页
        viewPager.setCurrentItem(0, false);
        finish();
    }

    public void onEventMainThread(QuitEvent event){
        // 切换后定格首页
        viewPager.setCurrentItem(0, false);
        finish();
    }

    public void onEventMainThread(ReLoginEvent event){
        // Sends the action "com.broadcast.relogin" through LocalBroadcastManager, which delivers
        // it only to receivers registered inside this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.broadcast.relogin"));
    }

    public void onEventMainThread(RetryEvent event){
        loadSocialInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    private void loadAddressData(){
        // Runs on a worker thread from a new cached pool, so the asset read and JSON work stay off
        // the main thread. It does nothing if an address string is already stored, so the tree is
        // built once and then reused.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                String jsonInfo = AppPreferences.getServiceAddressInfo();
                if(!TextUtils.isEmpty(jsonInfo)){
                    return;
                }
                StringBuilder builder = new StringBuilder();
                try {
                    AssetManager assetManager = getAssets();
                    BufferedReader bf = new BufferedReader(new InputStreamReader(
                            assetManager.open("addressCekidJsonInfo")));
                    String line=null;
                    // readLine drops line breaks; the JSON is joined back into one string without
                    // them.
                    while((line=bf.readLine())!=null){
                        builder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Each entry is a flat province/city/district record. The loop folds them into a
                // tree, for example two entries with the same province and city but different
                // districts give one province, one city and two districts.
                List<AddressDetailInfo> list = JSON.parseObject(builder.toString(), AddressServiceModel.class).getResult().getAddressList();
                ArrayMap<String, List<CityModel>> cityMap = new ArrayMap<>();
                ArrayMap<String, List<DistrictModel>> districtMap = new ArrayMap<>();
                List<ProvinceModel> provinceModels = new ArrayList<>();
                List<CityModel> cityModels = new ArrayList<>();
                for(AddressDetailInfo info : list){
                    String pros = info.getProvinceSysNo();
                    // The first time a province code appears, it gets both a city list and a
                    // ProvinceModel, so provinceModels holds each province once in first-seen
                    // order.
                    if(cityMap.get(pros) == null){
                         cityMap.put(pros, new ArrayList<CityModel>());
                        ProvinceModel model = new ProvinceModel();
                        model.setName(info.getProvinceName());
                        model.setCode(pros);
                        provinceModels.add(model);
                    }

                    String cit = info.getCitySysNo();
                    // Cities are keyed by city code alone, so a city is created and attached to
                    // the province of its first entry only.
                    if(districtMap.get(cit) == null){
                        districtMap.put(cit, new ArrayList<DistrictModel>());
                        CityModel model = new CityModel();
                        model.setCode(cit);
                        model.setName(info.getCityName());
                        cityMap.get(pros).add(model);
                        cityModels.add(model);
                    }
                    DistrictModel districtModel = new DistrictModel();
                    districtModel.setName(info.getDistrictName());
                    districtModel.setCode(info.getDistrictSysNo());
                    districtMap.get(cit).add(districtModel);
                }

                // The tree is linked through the same list objects held in the maps, so lists
                // filled earlier in the loop are what get attached here.
                for(ProvinceModel model : provinceModels){
                    model.setCityList(cityMap.get(model.getCode()));
                }

                for(CityModel model : cityModels){
                    model.setDistrictList(districtMap.get(model.getCode()));
                }
                // Stored as a JSON string; its presence is what makes later runs return early.
                AppPreferences.setServiceAddressInfo(JSON.toJSONString(provinceModels));
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionRequest so its pending permission requests get their
        // callbacks.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
