/*
 * Shows a centered dialog for editing one sku's quantity in an EditText. newInstance passes every
 * setting through setters and raises num and times to at least 1. Plus and minus step by times,
 * and a TextWatcher enables minus only while the value exceeds the larger of min and times. On
 * confirm, the text is parsed and, when logical is set, raised to that same floor with a toast.
 * The result then goes to NumChangeListener with skuId and rootView, and the dialog dismisses. The
 * keyboard is toggled 200 ms after resume and hidden on destroy.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ToastHelper;

public class CartNumSelectDialog extends KidDialogFragment implements View.OnClickListener {
    private String skuId;
    private View rootView;

    private EditText numEdit;

    private ViewGroup subContainer;
    private ImageView subIcon;

    private int num;
    /**
     * Step for plus and minus, and together with min the floor in logical mode.
     */
    private int times = 1; // 起售数量。逻辑数量控制时，增加/减少按钮的倍数
    private int max;
    private int min = 1;
    /**
     * When false, confirm reports the typed number as is, with no floor applied.
     */
    private boolean logical; // 开启数量管控加强

    public void setCallBack(NumChangeListener callback) {
        this.callback = callback;
    }

    /**
     * When null, onClick ignores every button, cancel included.
     */
    private NumChangeListener callback;

    public interface NumChangeListener {
        void onNumConfirmed(String skuId, int num, View rootView);
    }

    public static CartNumSelectDialog newInstance(String skuId, View rootView, int num, int max, int min, int times, boolean logical, NumChangeListener callback) {
        CartNumSelectDialog f = new CartNumSelectDialog();
        f.setSkuId(skuId);
        f.setRootView(rootView);
        f.setCallBack(callback);
        // Quantities below 1 start at 1, and a times below 1 becomes 1, so plus and minus move by
        // a positive step for dialogs built here.
        f.setNum(num < 1 ? 1 : num);
        f.setMax(max);
        f.setMin(min);
        f.setTimes(times >= 1 ? times : 1);
        f.setLogical(logical);
        // Back presses do not cancel the dialog; it closes through its own buttons.
        f.setCancelable(false);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(KidDialogFragment.STYLE_NO_FRAME, R.style.cart_set_num_dialog_style);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cart_modify_num, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog && null != getActivity()) {
            if (null != dialog.getWindow()) {
                DisplayMetrics dm = new DisplayMetrics();
                dialog.getWindow()
                        .getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(dm);
                // The window takes fixed sizes from dimension resources.
                int width = getResources().getDimensionPixelOffset(R.dimen.modify_dialog_width);
                int height = getResources().getDimensionPixelOffset(R.dimen.modify_dialog_height);
                dialog.getWindow().setLayout(width, height);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.modify_num_cancel).setOnClickListener(this);
        view.findViewById(R.id.modify_num_ok).setOnClickListener(this);
        subIcon = view.findViewById(R.id.sub_iv);
        subContainer = view.findViewById(R.id.sub);
        subContainer.setOnClickListener(this);

        // 小于起售数量(包括起售数量)，则不显示减
        int setSub = Math.max(min, times);
        subContainer.setEnabled(num > setSub);
        subIcon.setEnabled(num > setSub);
        view.findViewById(R.id.plus).setOnClickListener(this);
        numEdit = view.findViewById(R.id.modify_num_edit);
        numEdit.setText(num + "");
        // Selecting the whole value lets the first keystroke replace it.
        numEdit.selectAll();
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (null == editable) {
                    return;
                }
                if (CartNumSelectDialog.this.numEdit != null &&
                        CartNumSelectDialog.this.numEdit.getText() != null) {
                    // Keeps the cursor at the end after every change, including the setText calls
                    // from plus and minus.
                    CartNumSelectDialog.this.numEdit.setSelection(CartNumSelectDialog.this.numEdit.getText().length());
                }
                String numStr = editable.toString().trim();
                // Empty text or anything but digits disables minus; digits enable it only above
                // max(min, times).
                if (!TextUtils.isEmpty(numStr)
                        && TextUtils.isDigitsOnly(editable)) {
                    int num = Integer.parseInt(numStr);
                    // 小于起售数量(包括起售数量)，则不显示减按钮
                    int min = Math.max(CartNumSelectDialog.this.min, CartNumSelectDialog.this.times);
                    if (null != CartNumSelectDialog.this.subContainer) {
                        CartNumSelectDialog.this.subContainer.setEnabled(num > min);
                    }
                    if (null != CartNumSelectDialog.this.subIcon) {
                        CartNumSelectDialog.this.subIcon.setEnabled(num > min);
                    }
                } else {
                    CartNumSelectDialog.this.subContainer.setEnabled(false);
                    CartNumSelectDialog.this.subIcon.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The toggle runs 200 ms later on a Handler bound to the calling thread's looper;
        // showKeyboard then checks that the activity is still present.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(numEdit);
            }
        }, 200);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        //点击外边可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(params);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (null == v || null == callback) {
            return;
        }
        int id = v.getId();
        if (id == R.id.modify_num_cancel) {
            dismiss();
        } else if (id == R.id.modify_num_ok) {
            if (null == getContext() || null == callback || null == numEdit) {
                return;
            }

            // This check must come first, because TextUtils.isDigitsOnly returns true for empty
            // text.
            if (TextUtils.isEmpty(numEdit.getText())) {
                return;
            }

            if (!TextUtils.isDigitsOnly(numEdit.getText())) {
                return;
            }
            int num = Integer.valueOf(numEdit.getText().toString());
            // Without logical control, the typed value goes to the callback unchanged, 0 included.
            if (!logical) { //未开启管控
                callback.onNumConfirmed(skuId, num, rootView);
                dismiss();
            } else {
                //起步数 和 起售数，取较大值 作为控制

                //如果输入小于起步数，则修改为起步数
                int checkMin = Math.max(times, min);
                // Example: times 6, min 2 and a typed 3 give a floor of 6, so 6 is reported and
                // the toast names 6.
                if (num < checkMin) {
                    num = checkMin;
                    ToastHelper.showTopShortToastSafe(getContext(), getContext().getResources().getString(R.string.change_select_min_times, num));
                }
                callback.onNumConfirmed(skuId, num, rootView);
                dismiss();
            }
        } else if (id == R.id.plus) {
            if (null == numEdit) {
                return;
            }
            String numStr = this.numEdit.getText().toString();
            if (TextUtils.isEmpty(numStr) || !TextUtils.isDigitsOnly(numStr)) {
                return;
            }
            int num = Integer.parseInt(numStr);
            // Adds one step: with times 6, 12 becomes 18.
            this.numEdit.setText(String.valueOf(num + times));
        } else if (id == R.id.sub) {
            if (null == numEdit) {
                return;
            }
            String numStr = this.numEdit.getText().toString();
            if (TextUtils.isEmpty(numStr) || !TextUtils.isDigitsOnly(numStr)) {
                return;
            }
            int num = Integer.parseInt(numStr);
            // Subtracts one step with times as the floor, not min. With times 1 and text 1 the
            // result is 0, raised to 1; with times 6 and text 9 it is 3, raised to 6.
            int numSub = num - times;
            // 最小值是开启数量管控的起步数
            if (numSub < times) {
                numSub = times;
            }
            this.numEdit.setText(String.valueOf(numSub));
        }
    }


    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setLogical(boolean logical) {
        this.logical = logical;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * 弹出键盘
     */
    public void showKeyboard(EditText edit) {
        if (null == getActivity() || null == edit) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == inputMethodManager) {
            return;
        }
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown; the
        // edit parameter is only null-checked.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {

        if (getActivity() == null) return;
        // Hides through the window token of whichever view currently has focus in the activity.
        // Without a focused, attached view nothing happens.
        View view = getActivity().getCurrentFocus();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before the fragment finishes destroying, while getActivity still
        // returns the host.
        hideKeyboard();
        super.onDestroy();
    }

}
