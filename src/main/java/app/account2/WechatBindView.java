/*
 * Loading view notified when a WeChat account bind succeeds.
 */
package app.account2;

public interface WechatBindView extends LoadingView2 {

    void onBindSuccess();
}
