/*
 * Loading view for the user info screen's save and upload results.
 */
package app.account2;

public interface UserInfoView extends LoadingView2 {

    void initTitleBarWithBackListener(int msg);

    void onQrcodeUploaded(String url);

    void reportPageView();
}
