/*
 * Binds coupon rows for XLinearLayoutAdapter: a passed-in view is reused, otherwise layoutRes is
 * inflated. Every row, new or reused, gets a click handler that calls the shared listener's
 * onSalesHeaderClick, whatever the row's position.
 */
package com.quarinex.kwmodulepopshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.component.view.xlinearlayout.XLinearLayoutAdapter;
import com.quarinex.kwmodulepopshop.bean.PsdCouponListModel;

import java.util.List;

/**
 * The shop's coupon rows in the sales list; tapping one opens the sales header.
 */
public class CouponAdapter extends XLinearLayoutAdapter<PsdCouponListModel> {
    /**
     * Kept here so that bindView can inflate rows itself.
     */
    private final int layoutRes;
    private final PsdSalesAdapter.PsdSalesListener listener;

    public CouponAdapter(Context context, int layoutRes, List<PsdCouponListModel> coupons, PsdSalesAdapter.PsdSalesListener listener) {
        super(context, layoutRes, coupons);
        this.layoutRes = layoutRes;
        this.listener = listener;
    }

    @Override
    protected View bindView(int position, View view, ViewGroup parent, boolean isBind) {
        // attachToRoot is false, so the parent supplies layout params and the row is returned
        // unattached.
        View row = view != null ? view : LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        row.setOnClickListener(v -> {
            // With a null listener, taps on a row do nothing.
            if (listener != null) {
                listener.onSalesHeaderClick();
            }
        });
        return row;
    }
}
