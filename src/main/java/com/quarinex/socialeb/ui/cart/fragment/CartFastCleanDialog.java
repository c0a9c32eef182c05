/*
 * Centred dialog that hosts a CartFastCleanFragment list and links it to an owner set through
 * setCallBack. The child pulls its cart data and weight descriptions through this dialog, which
 * forwards the requests to the owner or falls back to empty lists. The child also asks the dialog
 * to close when its list empties. The two action buttons read the checked ids from the child and
 * hand them to the owner to move to attention or to delete. The window is sized to 90% by 80% of
 * the screen.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.model.CartSummary;
import com.quarinex.socialeb.ui.home.activity.HomeActivity;
import com.quarinex.socialeb.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import app.cart.helper.CartHelper;

public class CartFastCleanDialog extends KidDialogFragment implements View.OnClickListener, CartFastCleanFragment.FastCleanFragmentCallBack {
    private CartFastCleanFragment cleanFragment;
    private FastCleanDialogCallBack callBack;

    /**
     * Methods the owner supplies; the dialog forwards data requests and the chosen ids to them.
     */
    interface FastCleanDialogCallBack {
        List<CartSummary.ModuleDes> getWeightDes();

        List<Object> getCartInfo();

        void moveToAttention(List<Integer> ids);

        void deleteSelected(List<Integer> ids);

        boolean isH5Cart();
    }

    @Override
    public List<CartSummary.ModuleDes> getWeightDes() {
        // With no owner set, an empty list is returned instead.
        return callBack == null ? new ArrayList<CartSummary.ModuleDes>() : callBack.getWeightDes();
    }

    @Override
    public List<Object> getCartInfo() {
        return callBack == null ? new ArrayList<>() : callBack.getCartInfo();
    }

    @Override
    public void onListEmpty() {
        // Called by the child once a rebuild leaves no items, closing the dialog.
        dismiss();
    }

    public void setCallBack(FastCleanDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MiddleCartFastCleanDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cart_fast_clean, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) view.findViewById(R.id.cart_fast_clean_close_iv)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.cart_fast_move_to_attention)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.cart_fast_delete)).setOnClickListener(this);
        // A new child is created with each view and given this dialog as its callback before the
        // commit, so its data service can already reach getCartInfo and getWeightDes.
        cleanFragment = new CartFastCleanFragment();
        cleanFragment.setCallBack(this);
        getChildFragmentManager().beginTransaction().replace(R.id.cart_fast_clean_list_fragment, cleanFragment).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // For example, a 1080 by 1920 screen gives a 972 by 1536 window; the cast drops
                // any fraction.
                int width = (int) (metrics.widthPixels * 0.9);
                int height = (int) (metrics.heightPixels * 0.8);
                window.setLayout(width, height);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof HomeActivity) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the owner callback and the child fragment both exist.
        if (v == null || callBack == null || cleanFragment == null)
            return;
        int id = v.getId();
        if (id == R.id.cart_fast_clean_close_iv) {
            dismiss();
        } else if (id == R.id.cart_fast_move_to_attention) {
            //加入关注
            CartHelper.trackCartEvent("200383", "");
            // When no ids are checked, the owner is not called and the no-product-selected toast
            // is shown instead.
            List<Integer> ids = cleanFragment.getFastCleanSelectSkuIds();
            if (ids != null && ids.size() > 0) {
                callBack.moveToAttention(ids);
            } else {
                ToastHelper.showToastSafeRes(getActivity(), R.string.cart_no_product_selected);
            }
        } else if (id == R.id.cart_fast_delete) {
            //快速清除
            CartHelper.trackCartEvent("200384", "");
            List<Integer> ids = cleanFragment.getFastCleanSelectSkuIds();
            if (ids != null && ids.size() > 0) {
                callBack.deleteSelected(ids);
            } else {
                ToastHelper.showToastSafeRes(getActivity(), R.string.cart_no_product_selected);
            }
        }
    }
}
