/*
 * Builds the "mine" page list from items whose order value chooses one of three holders: 101 for
 * the user summary, 102 for sales management and 103 for the settings menu. Every holder sends its
 * taps to the same MineActionListener, checking for null first. Only the user summary is filled
 * from its item on bind. It combines the item's account and sales figures with the logged-in
 * account's name and avatar, and a remote config flag that can hide the withdraw button.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.account.Account;
import app.account.AccountManager;
import app.cms.listener.MineActionListener;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.model.UserAccountModel;
import com.quarinex.socialeb.ui.home.model.UserEntity;
import com.quarinex.socialeb.ui.home.model.UserTotalPriceModel;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.StringUtils;

import configdata.ConfigRequest;
import config.ConfigManager;

/**
 * Items double as their own view types, so each item's getOrder value must be one of the three
 * handled codes.
 */
public class MineAdapter extends ItemAdapter<AdapterItem> {

    private MineActionListener callback;

    public MineAdapter(MineActionListener callback) {
        this.callback = callback;
    }


    @Override
    protected int onGetItemViewType(int position) {
        // The item's order is used as the view type, so two items with the same order share a
        // holder type.
        return getItem(position).getOrder();
    }

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup container) {
        // Any view type other than 101, 102 or 103 leaves this null, and null is returned.
        ViewHolder viewHolder = null;
        switch (viewType) {
            case 101:
                viewHolder = new UserInfoViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_mine, container, false), callback, container.getContext());
                break;
            case 102:
                viewHolder = new SaleManageViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.layout_sales_manage_item, container, false), callback);
                break;
            case 103:
                viewHolder = new SettingsMenuViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.layout_setting_menu_item, container, false), callback);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder viewHolder) {
        // Sales management and settings rows show only fixed layout content, so binding skips
        // them.
        if (viewHolder instanceof UserInfoViewHolder) {
            UserInfoViewHolder userInfoViewHolder = (UserInfoViewHolder) viewHolder;
            userInfoViewHolder.setData(getItem(position));
        }
    }

    static class UserInfoViewHolder extends ViewHolder {
        private Context context;
        private MineActionListener callback;

        @BindView(R.id.tv_remain_money)
        TextView tvRemainMoney;
        @BindView(R.id.tv_cur_month_sales)
        TextView tvCurrMonthSales;
        @BindView(R.id.tv_all_sales)
        TextView tvAllSales;
        @BindView(R.id.tv_vip_num)
        TextView tvVipNum;
        @BindView(R.id.tv_cur_month_order)
        TextView tvCurrMonthOrder;
        @BindView(R.id.tv_cur_month_earn)
        TextView tvCurrMonthEarn;
        @BindView(R.id.tv_will_earn)
        TextView tvFutureEarn;
        @BindView(R.id.iv_user_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_user_name)
        TextView mTvNickName;
        @BindView(R.id.iv_withdraw)
        ImageView ivWithdraw;

        /**
         * ButterKnife.bind runs the generated binding, which fills the annotated fields and wires
         * the clicks. It must come after the fields' owner is built and before setData.
         */
        public UserInfoViewHolder(View itemView, MineActionListener callback, Context context) {
            super(itemView);
            this.callback = callback;
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.iv_withdraw, R.id.user_avatar_container, R.id.iv_setting})
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_withdraw:
                    if (callback != null) {
                        callback.onWithdrawClick();
                    }
                    break;
                case R.id.user_avatar_container:
                    if (callback != null) {
                        callback.onAvatarClick();
                    }
                    break;
                case R.id.iv_setting:
                    if (callback != null) {
                        callback.onSettingClick();
                    }
                    break;
            }
        }

        /**
         * Does nothing unless the item's order is 101. The item is then cast to UserInfo, so any
         * item with order 101 must be a UserInfo.
         */
        public void setData(AdapterItem data) {
            if (data.getOrder() == 101) {
                UserEntity.UserInfo userInfo = (UserEntity.UserInfo) data;
                // Returns if the views are not bound or have been released by unbind.
                if (tvRemainMoney == null) return;
                // The name and avatar come from the current account, not from the item.
                Account account = AccountManager.getInstance().getAccount();
                mTvNickName.setText(account.getName());
                ImageLoader2.loadImage(context, account.getAvatar(), mIvAvatar, R.drawable.icon_default_avatar);

                UserAccountModel.UserAccountData amData = userInfo.getAccountData();
                // When the item has no balance or totals, those views keep whatever text they last
                // showed.
                if (amData != null) {
                    tvRemainMoney.setText(StringUtils.formatAmount(amData.getBalance()));
                }

                UserTotalPriceModel.UserTotalPriceData tpData = userInfo.getTotalPriceData();
                if (tpData != null) {
                    tvCurrMonthSales.setText(StringUtils.formatAmount(tpData.getMonthSellPrice()));
                    tvAllSales.setText(StringUtils.formatAmount(tpData.getTotalProfit()));
                    // Member and order counts are plain integers, while money values go through
                    // StringUtils.formatAmount.
                    tvVipNum.setText(Integer.toString(tpData.getMemberAccount()));
                    tvCurrMonthOrder.setText(Integer.toString(tpData.getMonthSellAccount()));
                    tvCurrMonthEarn.setText(StringUtils.formatAmount(tpData.getMonthCpPrice()));
                    tvFutureEarn.setText(StringUtils.formatAmount(tpData.getExpectPrice()));
                }

                String showWithdraw = ConfigManager.getInstance().getValue(new ConfigRequest("config_show_withdraw"));
                // A missing or empty config value leaves the button as it is. "1" shows it, and
                // any other value, such as "0", hides it.
                if (!TextUtils.isEmpty(showWithdraw)) ivWithdraw.setVisibility("1".equals(showWithdraw) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Sales management row. Its four links only report taps, and the bound text field is kept for
     * the binding.
     */
    static class SaleManageViewHolder extends ViewHolder {

        private MineActionListener callback;

        @BindView(R.id.tv_already_account)
        TextView tvAlreadyAccount;

        SaleManageViewHolder(View itemView, MineActionListener callback) {
            super(itemView);
            this.callback = callback;
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.tv_see_more, R.id.tv_already_account, R.id.tv_will_arrive, R.id.tv_has_expire})
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_see_more:
                    if (callback != null) {
                        callback.onSeeMoreClick();
                    }
                    break;
                case R.id.tv_already_account:
                    if (callback != null) {
                        callback.onAlreadyAccountClick();
                    }
                    break;
                case R.id.tv_will_arrive:
                    if (callback != null) {
                        callback.onWillArriveClick();
                    }
                    break;
                case R.id.tv_has_expire:
                    if (callback != null) {
                        callback.onHasExpireClick();
                    }
                    break;


            }
        }
    }

    /**
     * Settings menu row with two links, customer management and service center, each reported
     * through the callback.
     */
    static class SettingsMenuViewHolder extends ViewHolder {

        private MineActionListener callback;

        SettingsMenuViewHolder(View itemView, MineActionListener callback) {
            super(itemView);
            this.callback = callback;
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.tv_customer_manage, R.id.tv_service_center})
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_customer_manage:
                    if (callback != null) {
                        callback.onCustomerManageClick();
                    }
                    break;
                case R.id.tv_service_center:
                    if (callback != null) {
                        callback.onServiceCenterClick();
                    }
                    break;
            }
        }
    }


}
