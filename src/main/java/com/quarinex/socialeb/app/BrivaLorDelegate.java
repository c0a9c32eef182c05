/*
 * Supplies the pop-shop module with host-app data and navigation. Login state and account
 * identifiers come from the shared account manager, and product and chat pages open through two
 * different routers. Header, service and tracker objects are built fresh on every call. The
 * constructor's Context is kept only for resource lookups in the header config, while navigation
 * methods use the Context handed to them.
 */
package com.quarinex.socialeb.app;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.kwmodulepopshop.BrivaLorConfig;
import com.quarinex.kwmodulepopshop.bean.PsdHeaderConfig;
import com.quarinex.kwmodulepopshop.bean.PsdShopInfoBean;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;

import services.AppServices;

import app.brivalor.ShopTracker;

import app.account.AccountManager;
import appinfo.AppInfo;
import app.brivalor.api.PopServiceBase;
import app.brivalor.BrivaLorTracker;
import app.brivalor.api.PopServiceImpl;
import com.quarinex.router.Router;

public class BrivaLorDelegate implements BrivaLorConfig.BrivaLorConfigProvider {

    /**
     * Held for the object's lifetime and used only to resolve the theme colour resource.
     */
    private final Context context;

    public BrivaLorDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isLogin() {
        return AccountManager.getInstance().isLogin();
    }

    @Override
    public void gotoLogin(Context context) {
        RouteNavigator.openLogin(context, -1, -1);
    }

    @Override
    public String getShopId() {
        // Returns an empty string rather than null when logged out, so callers always get a
        // non-null id. The shop id here is the account's uid.
        if (AccountManager.getInstance().isLogin()) {
            return AccountManager.getInstance().getAccount().getUid();
        }
        return "";
    }

    @Override
    public String getAppKey() {
        // Same guard as getShopId: a logged-out caller receives "" instead of reading an absent
        // account.
        if (AccountManager.getInstance().isLogin()) {
            return AccountManager.getInstance().getAccount().getSkey();
        }
        return "";
    }

    @Override
    public void openUrl(Context context, String skuId) {
        // Routes by page name and passes the SKU id under the "skuid" key.
        Router.getInstance().build("ProductDetail").withString("skuid", skuId).navigate(context);
    }

    @Override
    public void openPage(Context context, String shopId) {
        // Builds a query on a fixed base address. shopId fills both shopId and targetId, the app
        // code is read at call time, and each appendQueryParameter encodes its value.
        Uri clearSkyUri = Uri.parse("https://api.shop.example").buildUpon()
                .appendQueryParameter("cmd", "imktalk")
                .appendQueryParameter("pageSource", "0201")
                .appendQueryParameter("shopId", shopId)
                .appendQueryParameter("targetId", shopId)
                .appendQueryParameter("appCode", AppInfo.getAppCode()).build();
        AppServices.getInstance().getRouter().navigate(context, clearSkyUri.toString());
    }

    @Override
    public void openShopInfo(FragmentActivity activity, PsdShopInfoBean.BaseInfoBean shopInfoBean) {

    }

    @Override
    public PsdHeaderConfig getPsdHeaderConfig() {
        PsdHeaderConfig config = new PsdHeaderConfig();
        // All three header options are turned off; only the colour and the select-button drawable
        // are customised.
        config.firstOptionEnabled = false;
        config.secondOptionEnabled = false;
        config.thirdOptionEnabled = false;
        config.themeColor = context.getResources().getColor(R.color._FE0200);
        config.selectButtonDrawable = R.drawable.mmz_pop_select_btn;
        return config;
    }

    @Override
    public PopServiceBase getPsdServiceImpl() {
        // A new instance is created on each call, with nothing cached.
        return new PopServiceImpl();
    }

    @Override
    public ShopTracker getPsdPsdTrackerImpl() {
        return new BrivaLorTracker();
    }
}
