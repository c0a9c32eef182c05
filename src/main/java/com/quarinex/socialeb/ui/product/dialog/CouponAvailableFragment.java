/*
 * Lists the coupons available for a product and lets the user exchange points for coupons.
 * ProductCartPresenter fetches the list when the view is created, and again after a matching login
 * or any UnusedProductModelE event; results come back through notifyEvent and notifyError. The
 * RecyclerView shows up to four kinds of row: a points header, point-exchange coupons, a
 * common-coupon header and common coupons. To exchange a coupon the user must be logged in and
 * accept a confirm dialog; the errno of queryByCode then decides how the row and the cached data
 * change. onCreate reads the arguments that newInstance packs, and EventBus registration happens
 * only when those arguments are present.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.product.ProductCartPresenter;
import app.product.ProductEventCodes;

import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.model.AvailableCouponModel;
import com.quarinex.socialeb.ui.product.model.UnusedProductModelE;
import com.quarinex.socialeb.ui.product.model.ViewTypeConfig;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.ToastHelper;

public class CouponAvailableFragment extends KidBaseFragment implements ProductEventCodes {

    /**
     * Success and failure codes matched in notifyEvent and notifyError; any other code only hides
     * the loading progress.
     */
    private static final int EVENT_PRODUCT_COUPON_AVAILABLE = 1027;
    private static final int EVENT_PRODUCT_COUPON_AVAILABLE_FAIL = 1028;
    /**
     * Row types returned by getItemViewType and mapped to holders in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_POINT = 1029;
    private static final int VIEW_TYPE_POINT_COUPON = 1030;
    private static final int VIEW_TYPE_COMMON_COUPON_HEAD = 1031;
    private static final int VIEW_TYPE_COMMON_COUPON = 1032;
    /**
     * Request code handed to every login screen this fragment opens.
     */
    private static final int REQUEST_CODE_GO_LOGIN = 112;

    /**
     * skuId only feeds statistics; skuInfo, entityId and fromCart are passed unchanged to every
     * fetchAvailableCoupons call.
     */
    private String skuId;
    private String skuInfo;
    private String entityId;
    private boolean fromCart;

    private ProductCartPresenter presenter;
    private CouponAdapter adapter;

    private View loadingLayout;
    private ViewStub emptyLayoutStub;
    private View emptyView;
    private RecyclerView recyclerView;
    /**
     * True until the first empty result outside the cart posts SECOND_CODE. After that, an empty
     * result shows the empty view instead.
     */
    private boolean firstLoad;

    /**
     * Stores the values under the keys that onCreate reads back. A fragment created without this
     * method keeps null fields and never registers on EventBus.
     */
    public static CouponAvailableFragment newInstance(String skuId, String skuInfo, String entityId, boolean fromCart) {
        CouponAvailableFragment couponAvailableFragment = new CouponAvailableFragment();
        Bundle arguments = new Bundle();
        arguments.putString("sku_id", skuId);
        arguments.putString("sku_info", skuInfo);
        arguments.putString("entity_id", entityId);
        arguments.putBoolean("from_cart", fromCart);
        couponAvailableFragment.setArguments(arguments);
        return couponAvailableFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the arguments are checked, so onViewCreated can fetch
        // even when no arguments exist (with null values).
        presenter = new ProductCartPresenter(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            skuId = arguments.getString("sku_id");
            skuInfo = arguments.getString("sku_info");
            entityId = arguments.getString("entity_id");
            fromCart = arguments.getBoolean("from_cart", false);
            // Registration sits inside the null check, but onDestroy unregisters unconditionally.
            EventBus.register(this);
        }
        firstLoad = true;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_detail_available_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingLayout = view.findViewById(R.id.fl_loading_layout);
        emptyLayoutStub = view.findViewById(R.id.empty_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);
        // This runs on every view creation, so a recreated view fetches the list again.
        presenter.fetchAvailableCoupons(skuInfo, entityId, fromCart);
    }

    /**
     * The stub inflates only on the first call; later calls reuse emptyView and just reset its
     * icon, text and button.
     */
    protected void showEmptyView() {
        if (emptyView == null) {
            emptyView = emptyLayoutStub.inflate();
        }
        // Once a ViewStub has inflated, it forwards setVisibility to the inflated layout, which
        // makes the empty view visible again.
        emptyLayoutStub.setVisibility(View.VISIBLE);
        ImageView imageView = emptyView.findViewById(R.id.iv_empty_icon);
        imageView.setImageResource(R.drawable.no_available_coupon_tips);

        TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
        emptyText.setText(getString(R.string.coupon_used_up));
        emptyText.setTextColor(ContextCompat.getColor(getActivity(), R.color._666666));

        View emptyButton = emptyView.findViewById(R.id.tv_empty_button);
        emptyButton.setVisibility(View.GONE);
    }

    @Override
    public void notifyResult(int eventCode, Object result) {

    }

    @Override
    public void notifyEvent(int event, Object object) {
        // Progress is hidden for every event, including codes this switch ignores.
        hideLoadingProgress();
        switch (event) {
            case EVENT_PRODUCT_COUPON_AVAILABLE:
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                AvailableCouponModel.AvailableCouponData availableCouponData = (AvailableCouponModel.AvailableCouponData) object;
                // A null result, or one where neither total is positive, counts as empty. For
                // example, totals of 0 and -1 are empty.
                boolean isEmpty = availableCouponData == null ||
                        (availableCouponData.getChangeTotalNum() <= 0 && availableCouponData.getReceiveTotalNum() <= 0);
                if (isEmpty) {
                    // Keeps the list already shown when a refetch (for example after login)
                    // returns nothing.
                    if (adapter.getItemCount() > 0) {
                        return;
                    } else {
                        // Only an empty first load outside the cart is handed on as SECOND_CODE. A
                        // later empty result, or any empty result from the cart, shows the empty
                        // view.
                        if (fromCart || !firstLoad) {
                            showEmptyView();
                        } else {
                            EventBus.post(new ViewTypeConfig(ViewTypeConfig.SECOND_CODE));
                            firstLoad = false;
                        }
                    }
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Replaces the whole data object and redraws every row, because row count and
                    // row types both derive from it.
                    adapter.setData(availableCouponData);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyError(int event, Object object) {
        hideLoadingProgress();
        switch (event) {
            case EVENT_PRODUCT_COUPON_AVAILABLE_FAIL:
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // The failure payload must be a String, or this cast throws.
                AppUtils.showToast(getContext(), (String) object);
                break;
            default:
                break;
        }
    }

    /**
     * Only shows progress and reports the click with category "20690" and the sku id as the resume
     * value.
     */
    public void onCouponClicked(View v, AvailableCouponModel.Coupon coupon) {
        showLoadingProgress();
        trackClick("20690", skuId);
    }

    private void showOverCouponDialog() {
        ConfirmDialogMaodou dialog = ConfirmDialogMaodou.createAlert(getResources().getString(R.string.product_common_coupon_over),
                getResources().getString(R.string.product_common_coupon_over_btn), null);
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * The fixed event codes are sent together with skuId, the category and the resume value.
     */
    private void trackClick(String category, String actionResume) {
        StatisticsUtils.reportEvent("090101", "001", "10008", skuId, category, actionResume);
    }


    /**
     * Builds rows from the two totals in AvailableCouponData, not from list sizes. Binding indexes
     * into getChangeCoupons and getReceiveCoupons, so those lists must hold at least the reported
     * totals.
     */
    private class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Null until the first non-empty result; getItemCount returns 0 while it is null.
         */
        private AvailableCouponModel.AvailableCouponData data;

        public void setData(AvailableCouponModel.AvailableCouponData data) {
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Point coupons and common coupons inflate the same item layout but bind through
            // different holders. Any type not matched here becomes a CouponHolder.
            if (viewType == VIEW_TYPE_POINT) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_point_coupon_title, parent, false);
                return new UserPointHolder(view);
            } else if (viewType == VIEW_TYPE_POINT_COUPON) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_coupon_item, parent, false);
                return new ChangeCouponHolder(view);
            } else if (viewType == VIEW_TYPE_COMMON_COUPON_HEAD) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_common_coupon_title, parent, false);
                return new TitleHolder(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_coupon_item, parent, false);
                return new CouponHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // TitleHolder rows match no branch, so their layout is shown as inflated.
            if (holder instanceof UserPointHolder) {
                ((UserPointHolder) holder).setData(data.getUserInfo());
            } else if (holder instanceof ChangeCouponHolder) {
                ((ChangeCouponHolder) holder).bindChangeCoupon(data.getUserInfo(), position);
            } else if (holder instanceof CouponHolder) {
                // Converts the adapter position into an index within the common-coupon list.
                int index = toCouponIndex(position);
                ((CouponHolder) holder).setData(data.getReceiveCoupons().get(index));
            }
        }

        // Skips the point header, the point coupons and the common header (or only the common header)
        private int toCouponIndex(int position) {
            // With 3 point coupons, the rows are header 0, coupons 1–3 and common header 4, so the
            // first common coupon at position 5 maps to 5-(3+2)=0. With no point coupons the
            // common header is at 0, and position 1 maps to 0.
            return position - (data.getChangeTotalNum() > 0 ? (data.getChangeTotalNum() + 2) : 1);
        }


        @Override
        public int getItemCount() {
            if (data == null) {
                return 0;
            }
            int totalItem = 0;
            int start = 0;
            // Each section with a positive total adds its items plus one header row. Totals of 3
            // and 2 give 4+3=7 rows, and a section whose total is 0 or less adds nothing.
            int Change = data.getChangeTotalNum() > 0 ? (data.getChangeTotalNum() + 1) : 0;
            int commonCoupon = data.getReceiveTotalNum() > 0 ? data.getReceiveTotalNum() + 1 : 0;

            totalItem = start + Change + commonCoupon;
            return totalItem;
        }

        @Override
        public int getItemViewType(int position) {
            // The order must match getItemCount and toCouponIndex: points header, point coupons,
            // common header, then common coupons.
            if (data.getChangeTotalNum() > 0 && data.getReceiveTotalNum() > 0) {
                if (position == 0) {
                    return VIEW_TYPE_POINT;
                } else if (position > 0 && position <= data.getChangeTotalNum()) {
                    return VIEW_TYPE_POINT_COUPON;
                } else if (position == data.getChangeTotalNum() + 1) {
                    return VIEW_TYPE_COMMON_COUPON_HEAD;
                } else {
                    return VIEW_TYPE_COMMON_COUPON;
                }
            } else if (data.getChangeTotalNum() > 0 && data.getReceiveTotalNum() == 0) {
                if (position == 0) {
                    return VIEW_TYPE_POINT;
                } else {
                    return VIEW_TYPE_POINT_COUPON;
                }
            } else if (data.getChangeTotalNum() == 0 && data.getReceiveTotalNum() > 0) {
                if (position == 0) {
                    return VIEW_TYPE_COMMON_COUPON_HEAD;
                } else {
                    return VIEW_TYPE_COMMON_COUPON;
                }
            } else {
                // Reached when neither total is positive in one of the patterns above, for example
                // a negative point total; every row is then treated as a common coupon.
                return VIEW_TYPE_COMMON_COUPON;
            }
        }

        private class UserPointHolder extends RecyclerView.ViewHolder {

            TextView pointText;

            public UserPointHolder(View itemView) {
                super(itemView);
                this.pointText = itemView.findViewById(R.id.user_point);
            }

            /**
             * Errno 1024 and a null userInfo hide the score, and errno 0 shows it. Any other errno
             * leaves the text and visibility from this holder's previous bind.
             */
            public void setData(AvailableCouponModel.UserInfo userInfo) {
                if (userInfo == null) {
                    pointText.setVisibility(View.GONE);
                } else {
                    if (userInfo.getErrno() == 1024) {
                        pointText.setVisibility(View.GONE);
                    } else if (userInfo.getErrno() == 0) {
                        pointText.setVisibility(View.VISIBLE);
                        pointText.setText(String.format(getString(R.string.product_user_point_value), userInfo.getScore()));
                    }
                }
            }
        }

        public AvailableCouponModel.AvailableCouponData getData() {
            return data;
        }

        private class ChangeCouponHolder extends RecyclerView.ViewHolder {

            TextView priceIcon;
            TextView typeText;
            TextView priceText;
            TextView nameText;
            TextView limitText;
            TextView descText;
            TextView timeText;
            TextView exchangeButton;
            TextView pointOfCoupon;
            /**
             * The text colour and clickability from the layout are saved here, so that
             * bindChangeCoupon can undo the greying and disabling done by exchangeCoupon for errno
             * 6 on a recycled row.
             */
            int pointColor;
            boolean itemClickable;
            ImageView icon;

            public ChangeCouponHolder(View itemView) {
                super(itemView);
                priceIcon = itemView.findViewById(R.id.icon_price);
                typeText = itemView.findViewById(R.id.tv_coupon_type);
                priceText = itemView.findViewById(R.id.tv_coupon_price);
                nameText = itemView.findViewById(R.id.tv_coupon_name);
                limitText = itemView.findViewById(R.id.tv_coupon_limit);
                descText = itemView.findViewById(R.id.tv_coupon_desc);
                timeText = itemView.findViewById(R.id.tv_coupon_time);
                exchangeButton = itemView.findViewById(R.id.tv_coupon_btn);
                pointOfCoupon = itemView.findViewById(R.id.point_of_coupon);
                pointColor = pointOfCoupon.getCurrentTextColor();
                itemClickable = itemView.isClickable();
                exchangeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps while the button is hidden, i.e. when the user has no
                        // exchanges left.
                        if (exchangeButton.getVisibility() == View.VISIBLE) {
                            // The tag holds the adapter position set in bindChangeCoupon, not a
                            // coupon index.
                            int position = (int) v.getTag();
                            if (AccountManager.getInstance().isLogin()) {
                                confirmExchange(itemView, position);
                            } else {
                                // provideId() is sent as the login event id so that
                                // onEventMainThread(LoginEvent) can pick out logins started here.
                                RouteNavigator.openLogin(getActivity(), provideId(), REQUEST_CODE_GO_LOGIN);
                            }
                        }
                    }
                });
            }

            public void bindChangeCoupon(AvailableCouponModel.UserInfo userInfo, int position) {
                // Row 0 is the points header, so point coupon i sits at position i+1.
                AvailableCouponModel.Coupon coupon = data.getChangeCoupons().get(position - 1);
                exchangeButton.setTag(position);
                // Holders are recycled, so enabled, clickable and colour state are restored on
                // every bind.
                itemView.setEnabled(true);
                itemView.setClickable(itemClickable);
                // The button and point cost are shown only while the user has exchanges left. For
                // example, an overplus of 0 hides both.
                int shown = coupon.getUserOverplusNum() > 0 ? View.VISIBLE : View.GONE;
                exchangeButton.setVisibility(shown);
                pointOfCoupon.setVisibility(shown);
                pointOfCoupon.setTextColor(pointColor);
                // A cash value of 0 selects the manjian label; any other value selects the cash
                // label.
                typeText.setText(coupon.getCash() == 0 ? getString(R.string.coupon_type_manjian) : getString(R.string.coupon_type_cash));
                // The amount is narrowed to int before formatCents formats it.
                priceText.setText(StringUtils.formatCents((int) coupon.getAmt()));
                if (coupon.getGlobal() == 1) {
                    String couponName = String.format(getString(R.string.coupon_of_global), coupon.getName());
                    SpannableString spannableString = new SpannableString(couponName);
                    // The colour and 12dp size cover characters 0–6 of the formatted name, so the
                    // formatted string must be at least 6 characters long or setSpan throws.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A947FF")),
                            0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.toPixelSize(getActivity(), 12.0F)),
                            0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameText.setText(spannableString);
                } else {
                    nameText.setTextColor(ContextCompat.getColor(getActivity(), R.color._121212));
                    nameText.setText(coupon.getName());
                }
            }
        }
    }

    private void confirmExchange(View itemView, int position) {

        // Reads the coupon again from current adapter data, using the same position-1 mapping as
        // bindChangeCoupon.
        AvailableCouponModel.Coupon coupon = adapter.getData().getChangeCoupons().get(position - 1);
        ConfirmDialogMaodou dialog = ConfirmDialogMaodou.createConfirm(String.format(getResources().getString(R.string.product_detail_point_coupon_tip), coupon.getScore())
                , getResources().getString(R.string.product_detail_point_coupon_tip_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button starts the exchange; cancel has no listener, and
                        // the dialog cannot be dismissed any other way.
                        exchangeCoupon(itemView,position);
                    }
                }, getResources().getString(R.string.cancel), null);
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    private void exchangeCoupon(View itemView, int position) {
        showLoadingProgress();
        AvailableCouponModel.Coupon coupon = adapter.getData().getChangeCoupons().get(position - 1);
        presenter.queryByCode(coupon.getSkuId(), new HttpCallback<RespModel>() {
            @Override
            public void onSuccess(RespModel shadow) {
                // If the fragment is no longer visible, the callback returns before hiding
                // progress or touching views.
                if (!isVisible()) {
                    return;
                }
                hideLoadingProgress();
                AvailableCouponModel.AvailableCouponData data = adapter.getData();
                // Views are looked up from the row captured when the user clicked, which could
                // belong to a recycled holder by now.
                TextView exchangeButton = itemView.findViewById(R.id.tv_coupon_btn);
                TextView pointOfCoupon = itemView.findViewById(R.id.point_of_coupon);
                if (shadow.getErrno() == 0) {
                    AvailableCouponModel.UserInfo userInfo = data.getUserInfo();
                    if (userInfo != null) {
                        // The score is deducted locally rather than refetched. For example, 500
                        // points minus a 200-point coupon redraws the header at 300.
                        userInfo.setScore(userInfo.getScore() - coupon.getScore());
                    }
                    ToastHelper.showToast(getActivity(), shadow.getErrmsg());
                    // Position 0 is the points header, which always exists when a point coupon was
                    // exchanged.
                    recyclerView.getAdapter().notifyItemChanged(0);
                    // Lowering the remaining count makes the rebind hide the button once it
                    // reaches 0, for example when it goes from 1 to 0.
                    int userOverplusNum = coupon.getUserOverplusNum() - 1;
                    coupon.setUserOverplusNum(userOverplusNum);
                    recyclerView.getAdapter().notifyItemChanged(position);
                    EventBus.post(new ViewTypeConfig(ViewTypeConfig.FIRST_CODE));
                } else if (3 == shadow.getErrno()) {
                    RouteNavigator.openLogin(getActivity(), provideId(), REQUEST_CODE_GO_LOGIN);
                } else if (6 == shadow.getErrno()) {
                    // Greys the row directly without changing data, so a later rebind undoes this
                    // through the saved colour and clickability.
                    pointOfCoupon.setTextColor(getResources().getColor(R.color._666666));
                    itemView.setClickable(false);
                    itemView.setEnabled(false);
                } else if (8 == shadow.getErrno()) {
                    exchangeButton.setVisibility(View.GONE);
                    pointOfCoupon.setVisibility(View.GONE);
                    ToastHelper.showToast(getActivity(), shadow.getErrmsg());
                    // Setting the count to 0 keeps the button hidden on later rebinds, not just in
                    // the current views.
                    coupon.setUserOverplusNum(0);
                } else if (9 == shadow.getErrno()) {
                    // Only the views are hidden here; the data is unchanged, so a rebind shows
                    // them again while the remaining count is above 0.
                    exchangeButton.setVisibility(View.GONE);
                    pointOfCoupon.setVisibility(View.GONE);
                } else {
                    AppUtils.showToast(getContext(), shadow.getErrmsg());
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

    private class TitleHolder extends RecyclerView.ViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);
        }
    }

    private class CouponHolder extends RecyclerView.ViewHolder {

        TextView priceIcon;
        TextView typeText;
        TextView priceText;
        TextView nameText;
        TextView limitText;
        TextView timeText;
        TextView useButton;
        TextView pointOfCoupon;
        TextView timesText;

        public CouponHolder(View itemView) {
            super(itemView);
            priceIcon = itemView.findViewById(R.id.icon_price);
            typeText = itemView.findViewById(R.id.tv_coupon_type);
            priceText = itemView.findViewById(R.id.tv_coupon_price);
            nameText = itemView.findViewById(R.id.tv_coupon_name);
            limitText = itemView.findViewById(R.id.tv_coupon_limit);
            timeText = itemView.findViewById(R.id.tv_coupon_time);
            useButton = itemView.findViewById(R.id.tv_coupon_btn);
            pointOfCoupon = itemView.findViewById(R.id.point_of_coupon);
            timesText = itemView.findViewById(R.id.tv_coupon_times);
            // Common coupons never show a point cost. setData does not touch this view, so hiding
            // it once in the constructor lasts for the holder's lifetime.
            pointOfCoupon.setVisibility(View.GONE);
            useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (useButton.getVisibility() == View.VISIBLE) {
                        // The tag is the coupon set in setData, so the click acts on whichever
                        // coupon this holder last bound.
                        AvailableCouponModel.Coupon coupon = (AvailableCouponModel.Coupon) v.getTag();
                        if (AccountManager.getInstance().isLogin()) {
                            onCouponClicked(itemView, coupon);
                        } else {
                            RouteNavigator.openLogin(getActivity(), provideId(), REQUEST_CODE_GO_LOGIN);
                        }
                    }
                }
            });
        }

        public void setData(AvailableCouponModel.Coupon coupon) {
            useButton.setTag(coupon);
            typeText.setText(coupon.getCash() == 0 ? getString(R.string.coupon_type_manjian) : getString(R.string.coupon_type_cash));
            priceText.setText(StringUtils.formatCents((int) coupon.getAmt()));
            if (coupon.getGlobal() == 1) {
                String couponName = String.format(getString(R.string.coupon_of_global), coupon.getName());
                SpannableString spannableString = new SpannableString(couponName);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A947FF")),
                        0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.toPixelSize(getActivity(), 12.0F)),
                        0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameText.setText(spannableString);
            } else {
                nameText.setTextColor(ContextCompat.getColor(getActivity(), R.color._121212));
                nameText.setText(coupon.getName());
            }
            // The use button appears only while the coupon has times left; the remaining count
            // itself is always shown.
            if (coupon.getLeftTimes() <= 0) {
                useButton.setVisibility(View.GONE);
            } else {
                useButton.setVisibility(View.VISIBLE);
            }
            timesText.setVisibility(View.VISIBLE);
            timesText.setText(String.format(
                    getString(R.string.coupon_get_times), coupon.getLeftTimes()));

            // A positive sale amount produces the minimum-spend text; 0 or less produces the
            // any-type text.
            limitText.setText(coupon.getSaleAmt() > 0 ? String.format(getString(R.string.coupon_reach_to_use), StringUtils.formatCents(coupon.getSaleAmt())) :
                    getString(R.string.coupon_for_any_type));
            timeText.setText(coupon.getDate());
        }
    }

    public void onEventMainThread(LoginEvent loginEvent) {
        // Ignores logins whose event id does not match this fragment's provideId(), such as logins
        // started elsewhere in the app.
        if (loginEvent.getEventid() != provideId()) {
            return;
        }
        // Refetches so the list reflects the logged-in account, and posts FIRST_CODE to other
        // EventBus subscribers.
        presenter.fetchAvailableCoupons(skuInfo, entityId, fromCart);
        EventBus.post(new ViewTypeConfig(ViewTypeConfig.FIRST_CODE));
    }

    public void onEventMainThread(UnusedProductModelE modelE) {
        // Refetches on every such event, with no filtering by id.
        presenter.fetchAvailableCoupons(skuInfo, entityId, fromCart);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so that no further events reach the destroyed
        // fragment.
        EventBus.unregister(this);
        super.onDestroy();
    }

}
