/*
 * Declares the mine page's click callbacks. An implementer supplies the nine abstract methods.
 * Each default method is an alias used by the list items that forwards to one of them, so
 * overriding an alias changes only that entry.
 */
package app.cms.listener;

/**
 * “我的”页面各入口的点击回调。列表项（MineAdapter）按入口名回调，默认转到对应的页面回调。
 */
public interface MineActionListener {

    void onPersonalClick();

    void onSettingClick();

    void onWithdrawClick();

    /** 销售记录：全部 */
    void onSalesStatus1Click();

    /** 销售记录：已入账 */
    void onSalesStatus2Click();

    /** 销售记录：待到账 */
    void onSalesStatus3Click();

    /** 销售记录：已失效 */
    void onSalesStatus4Click();

    void onClientsClick();

    void onServicesClick();

    /**
     * Avatar taps reach the same handler as the personal entry.
     */
    default void onAvatarClick() {
        onPersonalClick();
    }

    /**
     * See-more opens the same list as the first sales status.
     */
    default void onSeeMoreClick() {
        onSalesStatus1Click();
    }

    default void onAlreadyAccountClick() {
        onSalesStatus2Click();
    }

    default void onWillArriveClick() {
        onSalesStatus3Click();
    }

    default void onHasExpireClick() {
        onSalesStatus4Click();
    }

    /**
     * Customer management and the clients entry share one handler, as do the service center and
     * services.
     */
    default void onCustomerManageClick() {
        onClientsClick();
    }

    default void onServiceCenterClick() {
        onServicesClick();
    }
}
