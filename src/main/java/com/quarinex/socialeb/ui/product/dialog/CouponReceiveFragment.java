/*
 * Shows a paged list of the coupons that can be received for one product, loaded through
 * ProductCartPresenter.queryProductInfo and drawn by CouponAdapter as either coupon cards or a
 * single login row. The sku info and entity id come from the fragment arguments set by newInstance
 * and are reused by both the list request and the receive request. Login events arrive over
 * EventBus between onCreate and onDestroy and reload the list. Receiving a coupon updates that
 * coupon object and its button in place, without reloading the list.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.model.CouponListModel;
import com.quarinex.socialeb.ui.product.model.CouponListModel.ReceiveCoupon;
import com.quarinex.socialeb.ui.product.model.ViewTypeConfig;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import app.product.ProductCartPresenter;

public class CouponReceiveFragment extends RefreshListFragment<ReceiveCoupon> {
    /**
     * Both values are read from the arguments in onCreate and passed unchanged to every list
     * request; entityId is also sent with each receive request.
     */
    private String skuInfo;
    private String entityId;
    private ProductCartPresenter api;
    /**
     * The keys written here are the ones onCreate reads back; a fragment built with the plain
     * constructor has no arguments, so onCreate would throw on arguments.getString.
     */
    public static CouponReceiveFragment newInstance(String skuInfo, String entityId) {
        CouponReceiveFragment fragment = new CouponReceiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sku_info", skuInfo);
        bundle.putString("entity_id", entityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createEmptyView(LinearLayout rootView) {
        // With attachToRoot true the inflater returns rootView itself, so the lookups below search
        // the whole root that now holds the empty layout.
        View view = getLayoutInflater(null).inflate(R.layout.item_list_empty, rootView, true);
        ImageView iv_no_content = view.findViewById(R.id.iv_empty_icon);
        iv_no_content.setImageResource(R.drawable.no_available_coupon_tips);
        TextView tv_empty_text = view.findViewById(R.id.tv_empty_text);
        tv_empty_text.setText(getString(R.string.coupon_used_up));
        tv_empty_text.setTextColor(ContextCompat.getColor(getActivity(), R.color._666666));
        TextView tv_text = view.findViewById(R.id.tv_empty_button);
        // The empty layout's button is hidden, so the empty state is only an icon and a message.
        tv_text.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected int getPageSize() {
        // Also used by the data service to decide whether a loaded page was full and another page
        // may follow.
        return 10;
    }

    @Override
    protected boolean isRefreshEnable() {
        return false;
    }

    @Override
    protected boolean isIndexFromOne() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created with a null argument and serves both the list query and the
        // receive request.
        api = new ProductCartPresenter(null);
        Bundle arguments = getArguments();
        skuInfo = arguments.getString("sku_info");
        entityId = arguments.getString("entity_id");
        // Must stay paired with the unregister in onDestroy so this fragment stops getting
        // LoginEvent after it is destroyed.
        EventBus.register(this);
    }

    @Override
    protected void onUserVisible() {
        // Reloads from the first page each time the fragment becomes visible, so remaining counts
        // changed elsewhere show up.
        onRefresh();
    }

    @Override
    protected void onRefreshStart() {
        super.onRefreshStart();
        showLoadingProgress();
    }

    @Override
    protected void onRefreshDone() {
        super.onRefreshDone();
        hideLoadingProgress();
    }

    @Override
    protected ItemAdapter<ReceiveCoupon> createAdapter() {
        return new CouponAdapter();
    }

    @Override
    protected DataService<ReceiveCoupon> createService() {
        return new DataService<ReceiveCoupon>() {
            @Override
            public void getPageData(int page, int size, PageCallback<ReceiveCoupon> callback) {
                // Page and size come straight from the base list; the constant 1 is passed as
                // given.
                api.queryProductInfo(skuInfo, 1, entityId, page, size, new HttpCallback<CouponListModel>() {
                    @Override
                    public void onSuccess(CouponListModel model) {
                        // Responses that arrive after the fragment's view is gone are dropped, and
                        // the callback is never called for that request.
                        if (getView() == null) {
                            return;
                        }
                        List<ReceiveCoupon> receiveCoupons;
                        if (model.getErrno() == 0) {
                            receiveCoupons = model.getData().getReceiveCoupons();
                            // A full page sets the next page to page + 1, and a short page repeats
                            // the current page. For example, page 2 with 10 items reports (2, 3),
                            // and page 2 with 7 items reports (2, 2).
                            if(receiveCoupons.size() == getPageSize()) {
                                callback.onSuccess(page, page + 1, receiveCoupons);
                            }else{
                                callback.onSuccess(page, page, receiveCoupons);
                            }
                        } else if (model.getErrno() == 1024) {
                            // 未登录：放一条空券，显示登录入口
                            getAdapter().clear();
                            // The placeholder has no batch code, so onGetItemViewType maps it to
                            // type 2 and the adapter shows the login row instead of a coupon.
                            // Clearing the adapter first leaves that row as the only entry.
                            receiveCoupons = new ArrayList<>();
                            receiveCoupons.add(new ReceiveCoupon());
                            callback.onSuccess(page, page, receiveCoupons);
                        }else{
                            // Any other errno goes through onFail, so the same view check applies
                            // before the error reaches the page callback.
                            onFail(new KidException(model.getErrmsg()));
                        }
                    }
                    @Override
                    public void onFail(KidException e) {
                        if (getView() == null) {
                            return;
                        }
                        callback.onFail(e);
                    }
                });
            }
        };
    }

    //接收登录事件通知，刷新列表
    public void onEventMainThread(LoginEvent event) {
        // Both openLogin calls pass provideId(), so only logins started from this fragment reload
        // the list; events with other ids are ignored.
        if (event.getEventid() != provideId()){
            return;
        }
        onRefresh();
        // Posts the same ViewTypeConfig that a successful receive posts.
        EventBus.post(new ViewTypeConfig(ViewTypeConfig.FIRST_CODE));
    }
    class CouponAdapter extends ItemAdapter<ReceiveCoupon> {
        @Override
        protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            ViewHolder holder = null;
            // onGetItemViewType only returns 0 or 2, so the null holder for other types is never
            // reached from this adapter.
            if (viewType == 0) {
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.product_detail_coupon_item, parent, false);
                holder = new CouponViewHolder(view);
            }else if (viewType == 2) {
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.unlogin_view, parent, false);
                holder = new CouponReceiveFragment.LoginViewHolder(view);
            }
            return holder;
        }

        @Override
        protected void onBindViewHolder(int position, ViewHolder holder) {
            // Only coupon cards need binding; the login row sets up its click listener in its
            // constructor.
            if (holder instanceof CouponViewHolder) {
                ReceiveCoupon coupon = getItem(position);
                CouponViewHolder viewholder = (CouponViewHolder) holder;
                viewholder.setData(coupon);
            }
        }

        @Override
        protected int onGetItemViewType(int position) {
            ReceiveCoupon receiveCoupon = getItem(position);
            // TextUtils.isEmpty is true for null as well as "", so a coupon without a batch code
            // is treated as the login placeholder.
            if(TextUtils.isEmpty(receiveCoupon.getBatchCode())){
                return  2;
            }
            return 0;
        }
    }

    class CouponViewHolder extends ItemAdapter.ViewHolder {
        public TextView priceIcon;
        public TextView couponType;
        public TextView couponPrice;
        public TextView couponName;
        public TextView couponLimit;
        public TextView couponDesc;
        public TextView couponTime;
        public TextView couponButton;
        public View divider;

        public CouponViewHolder(View view) {
            super(view);
            priceIcon = view.findViewById(R.id.icon_price);
            couponType = view.findViewById(R.id.tv_coupon_type);
            couponPrice = view.findViewById(R.id.tv_coupon_price);
            couponName = view.findViewById(R.id.tv_coupon_name);
            couponLimit = view.findViewById(R.id.tv_coupon_limit);
            couponDesc = view.findViewById(R.id.tv_coupon_desc);
            couponTime = view.findViewById(R.id.tv_coupon_time);
            couponButton = view.findViewById(R.id.tv_coupon_btn);
            divider = view.findViewById(R.id.line2);
            // The click listener in setData acts only while the button is visible, and this makes
            // it visible for every coupon card.
            couponButton.setVisibility(View.VISIBLE);
            divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        public void setData(ReceiveCoupon coupon) {
            // The switch below overrides this text for cash values 0 and 1. For any other value
            // only this text is set, and background and color stay as the holder last had them.
            couponType.setText(
                    coupon.getCash() == 0 ? getString(R.string.coupon_type_manjian) : getString(R.string.coupon_type_cash));

            switch (coupon.getCash()) {
                case 0:
                    couponType.setText(R.string.coupon_type_manjian);
                    couponType.setBackgroundResource(R.drawable.coupon_type_manjian_bg);
                    couponType.setTextColor(getContext().getResources().getColor(R.color._FE6100));
                    break;
                case 1:
                    couponType.setText(R.string.coupon_type_cash);
                    couponType.setBackgroundResource(R.drawable.coupon_type_xianjin_bg);
                    couponType.setTextColor(getContext().getResources().getColor(R.color._FE0100));
                    break;
            }
            couponPrice.setText(StringUtils.formatCents(Integer.valueOf(coupon.getAmt())));
            if (coupon.getGlobal() == 1) {
                // The prefix is exactly 6 characters, so the spans over 0..6 color and size only
                // the prefix; changing the prefix means changing both end offsets. This branch
                // sets no text color on the name, while the else branch does.
                SpannableString spannableString = new SpannableString("[限全球购]" + coupon.getName());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A947FF")), 0, 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(getActivity(), 12)), 0, 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponName.setText(spannableString);
            } else {
                couponName.setTextColor(getResources().getColor(R.color._121212));
                couponName.setText(coupon.getName());
            }
            couponDesc.setText(coupon.getDesc());
            // A count of zero or below shows the button disabled with the "received up" text.
            if (coupon.getLeftTimes() <= 0) {
                couponButton.setEnabled(false);
                couponButton.setText(R.string.coupon_receive_up);
            } else {
                couponButton.setEnabled(true);
                couponButton.setText(R.string.coupon_receive);
            }
            // A positive saleAmt shows the spending threshold formatted by formatCents; zero or
            // less shows the "any type" text.
            couponLimit.setText(coupon.getSaleAmt() > 0 ? String.format(getString(R.string.coupon_reach_to_use),
                    StringUtils.formatCents(coupon.getSaleAmt())) : getString(R.string.coupon_for_any_type));

            couponTime.setText(coupon.getDate());
            //点击领取动作(包含点击这个tv不包括整块领取区域)  在这里处领取的逻辑
            couponButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (couponButton.getVisibility() == View.VISIBLE) {
                        if (!AccountManager.getInstance().isLogin()) {
                            // Request code 112 marks a login started from a coupon button; the row
                            // is left unchanged until the resulting LoginEvent reloads the list.
                            RouteNavigator.openLogin(getActivity(), provideId(), 112);
                            return;
                        }
                        // itemView is passed so the callback can find the button by id on this
                        // row.
                        receiveCoupon(itemView, coupon);
                    }
                }
            });
        }

        //点击去领取按钮事件
        public void receiveCoupon(final View view, final ReceiveCoupon coupon) {
            showLoadingProgress();
            api.postRequest(coupon.getBatchCode(), entityId, new HttpCallback<RespModel>() {
                @Override
                public void onSuccess(RespModel respModel) {
                    // If the fragment is no longer visible the response is ignored, and the
                    // progress shown above is not hidden here.
                    if (!isVisible()) {
                        return;
                    }
                    hideLoadingProgress();
                    TextView tv_coupon_btn = view.findViewById(R.id.tv_coupon_btn);
                    if (respModel.getErrno() == 0) {
                        // 修改文字   改状态
                        ToastHelper.showToast(getString(R.string.coupon_get_success), false);
                        // The coupon object held by the adapter is changed in place, so a later
                        // bind shows the same state. For example, 2 left becomes 1 and shows the
                        // enabled "continue" text; 1 left becomes 0 and disables the button.
                        coupon.setLeftTimes(coupon.getLeftTimes() - 1);
                        EventBus.post(new ViewTypeConfig(ViewTypeConfig.FIRST_CODE));

                        if (coupon.getLeftTimes() == 0) {
                            tv_coupon_btn.setEnabled(false);
                            tv_coupon_btn.setText(R.string.coupon_receive_up);
                        } else {
                            tv_coupon_btn.setEnabled(true);
                            tv_coupon_btn.setText(R.string.coupon_receive_continue);
                        }
                    } else if (respModel.getErrno() == 30741) {
                        // Errno 30741 forces the count to 0 and the "received up" state, then
                        // shows the server message through onFail as a toast.
                        coupon.setLeftTimes(0);
                        tv_coupon_btn.setEnabled(false);
                        tv_coupon_btn.setText(R.string.coupon_receive_up);
                        onFail(new KidException(respModel.getErrmsg()));
                    } else if (respModel.getErrno() == 30736) {
                        // Errno 30736 also forces the count to 0, but shows the "over" text and
                        // the dialog instead of a toast.
                        coupon.setLeftTimes(0);
                        tv_coupon_btn.setEnabled(false);
                        tv_coupon_btn.setText(R.string.coupon_receive_over);
                        showOverDialog();
                    } else if (respModel.getErrno() == 1024) {
                        // Errno 1024 sends the user to log in with the coupon-button request code;
                        // the progress has already been hidden above.
                        RouteNavigator.openLogin(getActivity(), provideId(), 112);
                    } else {
                        onFail(new KidException(respModel.getErrmsg()));
                    }
                }

                @Override
                public void onFail(KidException e) {
                    if (!isVisible()) {
                        return;
                    }
                    hideLoadingProgress();
                    ToastHelper.showToast(getActivity(), e.getMessage());
                }
            });
        }

        //优惠券抢完的提示弹框
        private void showOverDialog() {
            ConfirmDialogMaodou dialog = ConfirmDialogMaodou
                    .newInstance(getResources().getString(R.string.product_common_coupon_over), getResources().getString(R.string.product_common_coupon_over_btn), null);
            // A non-cancelable DialogFragment ignores the back key and touches outside it.
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so a login event posted afterwards no longer
        // reaches onEventMainThread.
        EventBus.unregister(this);
        super.onDestroy();
    }


    class LoginViewHolder extends ItemAdapter.ViewHolder {
        public LoginViewHolder(View view) {
            super(view);
            view.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 111 marks a login from this row, unlike 112 from a coupon
                    // button; both pass provideId(), so the LoginEvent handler accepts the result.
                    RouteNavigator.openLogin(getActivity(),provideId(), 111);
                }
            });
        }
    }
}
