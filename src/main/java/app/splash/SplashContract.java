/*
 * Contract for the splash screen: the presenter loads ad data and tab config, and reports one ad
 * entry or an ad failure to the view.
 */
package app.splash;

import com.quarinex.socialeb.ui.splash.model.SplashAdModel;

public interface SplashContract {

    interface View2 {
        /*
        显示广告
         */
        void showAd(final SplashAdModel.DataBean.ShanImageBean entity);
        /*
         获取广告失败
         */
        void getAdDataError();
    }


    interface Presenter {
        /*
        获取广告数据
         */
        void getAdData();

        /*
        获取标签数据
         */
        void getTabConfig();


    }

}
