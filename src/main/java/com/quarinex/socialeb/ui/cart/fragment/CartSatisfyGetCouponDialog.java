/*
 * Bottom dialog listing the coupons a store promotion hands out. newInstance packs the seller,
 * promotion, entity and channel ids plus a page url into the arguments. onViewCreated builds the
 * list and its adapter, then calls loadCoupons, which turns those arguments into request
 * parameters, fetches on an IO thread and fills the adapter on the main thread. toItems flattens
 * the answer into a title row per stage followed by that stage's coupon rows. A coupon tap opens
 * the stored url and closes the dialog.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.cart.adapter.CartSatisfyGetCouponAdapter;
import com.quarinex.socialeb.ui.cart.model.CartPromotionInfo;
import com.quarinex.socialeb.ui.cart.model.CartSatisfyGetCouponInfo;
import com.quarinex.socialeb.ui.cart.model.CartTitleModel;
import com.quarinex.socialeb.util.ToastHelper;

import app.constants.ApiUrls;
import cart.api.CartService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom dialog of a store promotion that gives coupons (pmType 23): lists the coupons of each
 * stage; a tap opens the promotion page to add more items.
 */
public class CartSatisfyGetCouponDialog extends KidDialogFragment implements CartSatisfyGetCouponAdapter.CouponClickListener {

    /**
     * Created in onViewCreated before loadCoupons runs, so the response callback finds it set.
     */
    private CartSatisfyGetCouponAdapter adapter;

    /**
     * Values go into the arguments Bundle, not fields, so they survive the fragment being
     * recreated. The keys must match the ones read in loadCoupons and onCouponClick.
     */
    public static CartSatisfyGetCouponDialog newInstance(String sellerId, String pmId, String entityId, String channelId, String url) {
        CartSatisfyGetCouponDialog dialog = new CartSatisfyGetCouponDialog();
        Bundle bundle = new Bundle();
        bundle.putString("seller_id", sellerId);
        bundle.putString("pm_id", pmId);
        bundle.putString("entity_id", entityId);
        bundle.putString("channel_id", channelId);
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog runs, for the frameless bottom theme
        // to take effect.
        setStyle(KidDialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cart_satisfy_get_coupon, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView list = view.findViewById(R.id.cart_satisfy_get_coupon_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CartSatisfyGetCouponAdapter(getContext(), this);
        list.setAdapter(adapter);
        loadCoupons();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Moves the window to the bottom of the screen; onWindowAttributesChanged applies the
        // edited params to it, and a touch outside the dialog cancels it.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(params);
        return dialog;
    }

    private void loadCoupons() {
        Bundle args = getArguments();
        Map<String, String> params = new HashMap<>();
        // Bundle keys are renamed to request names, so seller_id becomes sellerid and so on; a
        // missing argument puts a null value into the map.
        params.put("sellerid", args.getString("seller_id"));
        params.put("pmid", args.getString("pm_id"));
        params.put("entityid", args.getString("entity_id"));
        params.put("channelid", args.getString("channel_id"));
        // The stream is bound to the fragment lifecycle, requested on an IO thread and observed on
        // the main thread, so the adapter is only touched from the UI thread.
        ApiClient.create(CartService.class).getSatisfyGetCoupon(ApiUrls.couponInfoUrl, params)
                .compose(this.<CartSatisfyGetCouponInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CartSatisfyGetCouponInfo>() {
                    @Override
                    public void accept(CartSatisfyGetCouponInfo info) throws Exception {
                        // A nonzero errno or missing data shows the server's errmsg in a toast and
                        // leaves the list unchanged.
                        if (info.getErrno() != 0 || info.getData() == null) {
                            ToastHelper.showToastSafe(getContext(), info.getErrmsg());
                            return;
                        }
                        // The adapter is handed the flattened rows, and notifyDataSetChanged then
                        // redraws the whole list.
                        adapter.setItems(toItems(info.getData()));
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the stream ends here with a generic network error toast;
                        // there is no retry.
                        ToastHelper.showToastSafeRes(getContext(), R.string.network_error);
                    }
                });
    }

    /**
     * For each stage, adds a CartTitleModel with that stage's opInfo, then one CartPromotionInfo
     * per coupon. For example, stages with 2 and 1 coupons give 5 rows: title, coupon, coupon,
     * title, coupon. A null stage list returns an empty list, and a stage with no coupon list
     * still adds its title.
     */
    private List<AdapterItem> toItems(CartSatisfyGetCouponInfo.CartSatisfyGetCouponData data) {
        List<AdapterItem> items = new ArrayList<>();
        if (data.getStage() == null) return items;
        for (CartSatisfyGetCouponInfo.CartSatisfyGetCouponData.CartSatisfyGetCouponStage stage : data.getStage()) {
            items.add(new CartTitleModel(stage.getOpInfo()));
            if (stage.getCouponList() == null) continue;
            for (CartSatisfyGetCouponInfo.CartSatisfyGetCouponData.CartSatisfyGetCouponStage.CartSatisfyGetCoupon coupon : stage.getCouponList()) {
                CartPromotionInfo info = new CartPromotionInfo();
                info.setType(coupon.getCouponTypeDesc());
                info.setPrice(coupon.getCouponAmtDesc());
                info.setWay(coupon.getReachInfo());
                info.setTitle(coupon.getCouponName());
                info.setDesc(coupon.getCouponDesc());
                info.setTime(coupon.getTimeDesc());
                // The count is shown as a multiplier, so a couponNum of 3 becomes "x3".
                info.setLimit("x" + coupon.getCouponNum());
                info.setChannel(coupon.getChannel());
                items.add(info);
            }
        }
        return items;
    }

    @Override
    public void onCouponClick(CartPromotionInfo promotionInfo) {
        // The tapped coupon is not looked at, so every tap opens the same url. An empty url does
        // nothing and leaves the dialog open.
        String url = getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            RouteNavigator.openH5(getActivity(), url);
            dismiss();
        }
    }
}
