/*
 * Shows a paged list of the coupons that can be used for one SKU and entity, as the second page of
 * GetCouponDialog. newInstance stores the two ids as arguments, and onCreate reads them back and
 * builds the presenter. For each page, the DataService calls queryProductInfo with type 2 and
 * passes the result to the base list's PageCallback. A not-logged-in reply becomes a single
 * placeholder item, which CouponAdapter draws as a login prompt. After a matching LoginEvent the
 * list reloads, and a ViewTypeConfig event tells the dialog to reload its count.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.model.CouponListModel;
import com.quarinex.socialeb.ui.product.model.ViewTypeConfig;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.product.ProductCartPresenter;

public class CouponUsableFragment extends RefreshListFragment<CouponListModel.AvailableCoupon> {

    /**
     * onCreate fills both ids from the arguments, and every page request reuses them unchanged;
     * they are null until onCreate runs.
     */
    private String skuInfo;
    private String entityId;
    private ProductCartPresenter couponApi;


    /**
     * onCreate reads the ids back under these same keys, so the fragment must be built here; any
     * other construction leaves the arguments missing.
     */
    public static CouponUsableFragment newInstance(String skuInfo, String entityId) {
        CouponUsableFragment fragment = new CouponUsableFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sku_info", skuInfo);
        bundle.putString("entity_id", entityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createEmptyView(LinearLayout parent) {
        // Because attachToRoot is true, inflate adds the layout to parent and returns parent, so
        // the lookups below search inside parent.
        View emptyView = getLayoutInflater(null).inflate(R.layout.item_list_empty, parent, true);
        ImageView ivIcon = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        ivIcon.setImageResource(R.drawable.no_available_coupon_tips);

        TextView tvText = (TextView) emptyView.findViewById(R.id.tv_empty_text);
        tvText.setText("暂无可用优惠券\n快去领取优惠券吧");
        tvText.setTextColor(getResources().getColor(R.color._666666));

        View tvBtn = emptyView.findViewById(R.id.tv_empty_button);
        // The empty state has no action button, only the icon and the two-line hint.
        tvBtn.setVisibility(View.GONE);
        return emptyView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This one presenter serves every page request that the service below makes during the
        // fragment's life.
        couponApi = new ProductCartPresenter(null);
        Bundle bundle = getArguments();
        skuInfo = bundle.getString("sku_info");
        entityId = bundle.getString("entity_id");
        // Paired with unregister in onDestroy, so LoginEvent is received for the fragment's whole
        // lifetime, including while its view is gone.
        EventBus.register(this);
    }

    @Override
    protected boolean isRefreshEnable() {
        return false;
    }

    @Override
    protected void onUserVisible() {
        // With refresh disabled, loading is started from code: here, each time the page becomes
        // visible, and in onEventMainThread after a matching login.
        onRefresh();
    }

    @Override
    protected void onRefreshStart() {
        super.onRefreshStart();
        // onRefreshDone hides the progress indicator shown here, so these two overrides must stay
        // paired.
        showLoadingProgress();
    }

    @Override
    protected void onRefreshDone() {
        super.onRefreshDone();
        hideLoadingProgress();
    }

    @Override
    protected int getPageSize() {
        // Pages are numbered from 1 and hold 10 coupons each; the service compares each reply
        // against this size to pick the next page.
        return 10;
    }

    @Override
    protected boolean isIndexFromOne() {
        return true;
    }

    @Override
    protected ItemAdapter<CouponListModel.AvailableCoupon> createAdapter() {
        return new CouponAdapter();
    }

    @Override
    protected DataService<CouponListModel.AvailableCoupon> createService() {
        return new DataService<CouponListModel.AvailableCoupon>() {
            @Override
            public void getPageData(final int page, int pageSize, final PageCallback<CouponListModel.AvailableCoupon> callback) {
                // The type 2 and the paging values go straight to queryProductInfo.
                // GetCouponDialog sends the same query with page 1 and size 1 to read its count.
                couponApi.queryProductInfo(skuInfo, 2, entityId, page, pageSize, new HttpCallback<CouponListModel>() {
                    @Override
                    public void onSuccess(CouponListModel model) {
                        // Results that arrive after the fragment's view is gone are dropped, and
                        // the page callback is not called for them.
                        if (getView() == null) {
                            return;
                        }
                        if (model.getErrno() == 0) {
                            List<CouponListModel.AvailableCoupon> list = model.getData().getAvailableCoupons();
                            // A full page asks for another one. For example, page 1 with 10
                            // coupons reports 2 as the next page, while page 1 with 7 coupons
                            // reports 1 again.
                            if (list.size() == getPageSize()) {
                                callback.onSuccess(page, page + 1, list);
                            } else {
                                callback.onSuccess(page, page, list);
                            }
                        } else if (model.getErrno() == 1024) {
                            // not logged in: show a single placeholder item rendered as the login view
                            getAdapter().clear();
                            // The placeholder has no code, so onGetItemViewType maps it to type 2
                            // and it is bound with the login layout. Clearing the adapter first
                            // leaves it as the only row.
                            List<CouponListModel.AvailableCoupon> list = new ArrayList<CouponListModel.AvailableCoupon>();
                            list.add(new CouponListModel.AvailableCoupon());
                            callback.onSuccess(page, page, list);
                        } else {
                            // Any other errno goes through this callback's own onFail with the
                            // server's errmsg, so it gets the same view check before reaching the
                            // page callback.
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

    /**
     * Uses type 0 for a real coupon row and type 2 for the login placeholder; onGetItemViewType
     * produces only these two.
     */
    class CouponAdapter extends ItemAdapter<CouponListModel.AvailableCoupon> {

        @Override
        protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            ViewHolder vh = null;
            switch (viewType) {
                case 0:
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_coupon_item, parent, false);
                    vh = new CouponViewHolder(v);
                    break;
                case 2:
                    View login = LayoutInflater.from(getActivity()).inflate(R.layout.unlogin_view, parent, false);
                    vh = new LoginViewHolder(login);
                    break;
            }
            return vh;
        }

        @Override
        protected void onBindViewHolder(int position, ViewHolder viewHolder) {
            // Only coupon rows need data binding; the login row sets its click handler once, in
            // its constructor.
            if (viewHolder instanceof CouponViewHolder) {
                CouponListModel.AvailableCoupon availableCoupon = getItem(position);
                ((CouponViewHolder) viewHolder).setData(availableCoupon);
            }

        }

        @Override
        protected int onGetItemViewType(int position) {
            CouponListModel.AvailableCoupon availableCoupon = getItem(position);
            // TextUtils.isEmpty is true for both null and empty, so either kind of code selects
            // the login row.
            if (TextUtils.isEmpty(availableCoupon.getCode())) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    class LoginViewHolder extends ItemAdapter.ViewHolder {

        public LoginViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // provideId() and request code 111 are passed to the login screen.
                    // onEventMainThread then acts only on a LoginEvent whose id equals this same
                    // provideId().
                    RouteNavigator.openLogin(getActivity(), provideId(), 111);
                }
            });

        }

    }


    class CouponViewHolder extends ItemAdapter.ViewHolder {

        public TextView iconPrice;
        public TextView couponType;
        public TextView couponPrice;
        public TextView couponName;
        public TextView couponLimit;
        public TextView couponDesc;
        public TextView couponTime;
        public TextView couponBtn;
        public View dividerLine;

        public CouponViewHolder(View itemView) {
            super(itemView);
            iconPrice = itemView.findViewById(R.id.icon_price);
            couponType = itemView.findViewById(R.id.tv_coupon_type);
            couponPrice = itemView.findViewById(R.id.tv_coupon_price);
            couponName = itemView.findViewById(R.id.tv_coupon_name);
            couponLimit = itemView.findViewById(R.id.tv_coupon_limit);
            couponDesc = itemView.findViewById(R.id.tv_coupon_desc);
            couponTime = itemView.findViewById(R.id.tv_coupon_time);
            couponBtn = itemView.findViewById(R.id.tv_coupon_btn);
            dividerLine = itemView.findViewById(R.id.line2);

            // Each holder hides the coupon button once, so rows in this list show no per-row
            // action.
            couponBtn.setVisibility(View.GONE);
            dividerLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        public void setData(CouponListModel.AvailableCoupon item) {

            // A cash value of 0 or 1 sets the label, background and text color; any other value
            // leaves what the recycled view last showed.
            switch (item.getCash()) {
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
            couponPrice.setText(StringUtils.formatCents(Integer.valueOf(item.getAmt())));
            // 本品限全球购
            if (item.getGlobal() == 1) {
                // The bracketed prefix is 6 characters long, so spans 0 to 6 cover exactly the tag
                // and not the name. The tag's size is 12dp converted to pixels.
                SpannableString spStr = new SpannableString("[限全球购]" + item.getName());
                spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#A947FF")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spStr.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 12.0F)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponName.setText(spStr);
            } else {
                couponName.setTextColor(getResources().getColor(R.color._121212));
                couponName.setText(item.getName());
            }
            couponDesc.setText(item.getDesc());
            // A positive saleAmt fills the threshold template with the formatted amount; zero or a
            // negative value shows the any-type text instead.
            String limitStr = item.getSaleAmt() > 0 ? String.format(getString(R.string.coupon_reach_to_use),
                    StringUtils.formatCents(item.getSaleAmt())) : getString(R.string.coupon_for_any_type);
            couponLimit.setText(limitStr);
            couponTime.setText(item.getDate());
        }
    }

    public void onEventMainThread(LoginEvent event) {
        // Login replies carry the id of the screen that asked for them, and events with any other
        // id are ignored here.
        if (event.getEventid() != provideId()) {
            return;
        }
        onRefresh();
        // FIRST_CODE makes GetCouponDialog reload the tab count so it matches the list that was
        // just refreshed.
        EventBus.post(new ViewTypeConfig(ViewTypeConfig.FIRST_CODE));
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }
}
