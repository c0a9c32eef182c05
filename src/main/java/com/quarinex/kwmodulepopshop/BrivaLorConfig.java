/*
 * Holds one process-wide BrivaLorConfigProvider in a static field that the host sets through
 * setConfig and the shop screens read through getConfig. The provider supplies login state, app
 * key, shop id, header config, service and tracker objects, and navigation to URLs, pages and shop
 * info. getConfig returns null until setConfig has run.
 */
package com.quarinex.kwmodulepopshop;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.kwmodulepopshop.bean.PsdHeaderConfig;
import com.quarinex.kwmodulepopshop.bean.PsdShopInfoBean;

import app.brivalor.ShopTracker;
import app.brivalor.api.PopServiceBase;

public class BrivaLorConfig {

    private static BrivaLorConfigProvider config;

    public static BrivaLorConfigProvider getConfig() {
        return config;
    }

    public static void setConfig(BrivaLorConfigProvider config) {
        BrivaLorConfig.config = config;
    }

    public interface BrivaLorConfigProvider {
        void openShopInfo(FragmentActivity activity, PsdShopInfoBean.BaseInfoBean bean);

        void openUrl(Context context, String url);

        String getAppKey();

        PopServiceBase getPsdServiceImpl();

        String getShopId();

        void gotoLogin(Context context);//去登录

        boolean isLogin();//是否已经登录

        PsdHeaderConfig getPsdHeaderConfig();

        void openPage(Context context, String brivaLorId);

        ShopTracker getPsdPsdTrackerImpl();
    }
}
