/*
 * Shows a bottom-anchored dialog that hosts a CartCouponFragment for a given sku info string and
 * entity id. newInstance stores the two strings in the arguments, which onCreate reads back, while
 * the sku picture map is kept only in a field. onViewCreated places the coupon list in the
 * dialog's container, and onStart sizes the window to full width and 70% of the screen height. The
 * dialog closes from its close button or when the coupon fragment calls onFinish.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;

public class CartGetCouponDialog extends KidDialogFragment implements View.OnClickListener, CartCouponFragment.CouponCallBack {

    /**
     * Empty by default; setSkuIdPicDictionary replaces it with the caller's array, which is then
     * handed to CartCouponFragment.
     */
    private SparseArray<String> skuIdPicDictionary = new SparseArray<>();
    private String skuInfo;
    private String entityId;

    public static CartGetCouponDialog newInstance(String skuInfo, String entityId, SparseArray<String> skuIdPicDictionary) {
        CartGetCouponDialog dialog = new CartGetCouponDialog();
        Bundle bundle = new Bundle();
        bundle.putString("sku_info", skuInfo);
        bundle.putString("entity_id", entityId);
        dialog.setArguments(bundle);
        dialog.setSkuIdPicDictionary(skuIdPicDictionary);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(KidDialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
        Bundle b = getArguments();
        skuInfo = b.getString("sku_info");
        entityId = b.getString("entity_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cart_get_coupon_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(this);
        // Replacing rather than adding keeps a single coupon list in the container each time the
        // view is created. This dialog is passed in as the CouponCallBack.
        getChildFragmentManager().beginTransaction().replace(R.id.cart_coupon_list,
                CartCouponFragment.newInstance(skuInfo, entityId, skuIdPicDictionary, this))
                .commit();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);  //点击外边可取消
        dialog.onWindowAttributesChanged(params);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Activity activity = getActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // For a 1080x2000 display, the window becomes 1080 by 1400 pixels.
            int height = (int) (dm.heightPixels * 0.7);
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        }
    }

    public void setSkuIdPicDictionary(SparseArray<String> skuIdPicDictionary) {
        this.skuIdPicDictionary = skuIdPicDictionary;
    }

    @Override
    public void onFinish() {
        // Allowing state loss lets the callback dismiss even after the host has saved its state,
        // where plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
