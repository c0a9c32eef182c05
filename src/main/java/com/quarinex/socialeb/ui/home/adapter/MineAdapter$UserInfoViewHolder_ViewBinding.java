/*
 * ButterKnife binding for the user info holder. The constructor fills nine text and image fields
 * in the holder, then wires the withdraw, avatar container and settings views to the holder's
 * debounced onClick. unbind nulls every bound field and removes those listeners.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class MineAdapter$UserInfoViewHolder_ViewBinding implements Unbinder {
    private MineAdapter.UserInfoViewHolder target;

    private View viewWithdraw;
    private View viewAvatarContainer;
    private View viewSetting;

    /**
     * Fields are set directly on the holder, so they must stay non-private in the holder class.
     */
    public MineAdapter$UserInfoViewHolder_ViewBinding(final MineAdapter.UserInfoViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and checks its class. A missing id or wrong type
        // throws, with the description string in the message.
        target.tvRemainMoney = Utils.findRequiredViewAsType(source, R.id.tv_remain_money, "field 'tvRemainMoney'", TextView.class);
        target.tvCurrMonthSales = Utils.findRequiredViewAsType(source, R.id.tv_cur_month_sales, "field 'tvCurrMonthSales'", TextView.class);
        target.tvAllSales = Utils.findRequiredViewAsType(source, R.id.tv_all_sales, "field 'tvAllSales'", TextView.class);
        target.tvVipNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_num, "field 'tvVipNum'", TextView.class);
        target.tvCurrMonthOrder = Utils.findRequiredViewAsType(source, R.id.tv_cur_month_order, "field 'tvCurrMonthOrder'", TextView.class);
        target.tvCurrMonthEarn = Utils.findRequiredViewAsType(source, R.id.tv_cur_month_earn, "field 'tvCurrMonthEarn'", TextView.class);
        target.tvFutureEarn = Utils.findRequiredViewAsType(source, R.id.tv_will_earn, "field 'tvFutureEarn'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvNickName'", TextView.class);
        View view;
        // The withdraw image is both a field and a click source, so it is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.iv_withdraw, "field 'ivWithdraw' and method 'onClick'");
        target.ivWithdraw = Utils.castView(view, R.id.iv_withdraw, "field 'ivWithdraw'", ImageView.class);
        viewWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The avatar container and settings views are click-only. The holder has no fields for
        // them.
        view = Utils.findRequiredView(source, R.id.user_avatar_container, "method 'onClick'");
        viewAvatarContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineAdapter.UserInfoViewHolder target = this.target;
        // Clearing target first makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the ten fields lets the holder's setData guard, which tests tvRemainMoney, skip
        // work after unbinding.
        target.tvRemainMoney = null;
        target.tvCurrMonthSales = null;
        target.tvAllSales = null;
        target.tvVipNum = null;
        target.tvCurrMonthOrder = null;
        target.tvCurrMonthEarn = null;
        target.tvFutureEarn = null;
        target.mIvAvatar = null;
        target.mTvNickName = null;
        target.ivWithdraw = null;

        viewWithdraw.setOnClickListener(null);
        viewWithdraw = null;
        viewAvatarContainer.setOnClickListener(null);
        viewAvatarContainer = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
    }
}
