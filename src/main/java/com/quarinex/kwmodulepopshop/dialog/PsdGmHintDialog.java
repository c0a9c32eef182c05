/*
 * Shows a centered, non-cancelable dialog in one of two modes chosen by the isCloseDialog
 * argument. One mode is a reward view with the title image, the gx layout and the earned amount;
 * the other is a close view with the remaining-time text. newInstance stores the mode and texts in
 * the fragment arguments, onCreate reads them back, and initViews applies them once the layout is
 * inflated. Button taps go to the listener set through setOnPsdGmDialogClickListener, and no tap
 * dismisses the dialog by itself.
 */
package com.quarinex.kwmodulepopshop.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.kwmodulepopshop.R;

/**
 * gm任务弹窗
 */
public class PsdGmHintDialog extends KidDialogFragment {

    //title框
    private ImageView titleImage;
    /**
     * Shown together with titleImage in the reward mode and hidden in the close mode.
     */
    private RelativeLayout gxLayout;
     //关闭【任务未完成时，要有关闭】
    private RelativeLayout closeLayout;
    //获得的金额
    private TextView moneyText;
    //关闭布局中的，时间、描述信息
    private TextView closeTimeText;
    //返回
    private TextView returnText;
    //前往
    private TextView goText;
    //关闭弹窗
    private ImageView closeImage;

    /**
     * Copied from the arguments in onCreate; any of them may be null if the caller passed null.
     */
    private String time,money,desc;
    /**
     * True selects the close layout, false the title and gx layout; it stays false when no
     * arguments exist.
     */
    private boolean isCloseDialog;

    /**
     * Optional: each click handler checks it for null, so taps made before it is set do nothing.
     */
    private PsdGmHintDialog.OnPsdGmDialogClickListener clickListener;

    public interface OnPsdGmDialogClickListener {
        void onReturnClick();
        void onGoClick();
    }

    /**
     * Keeping the mode and texts in the arguments bundle lets onCreate read them again when the
     * framework recreates the fragment.
     */
    public static PsdGmHintDialog newInstance(boolean isCloseDialog, String time, String money, String desc) {
        PsdGmHintDialog dialog = new PsdGmHintDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCloseDialog", isCloseDialog);
        bundle.putString("time", time);
        bundle.putString("money", money);
        bundle.putString("desc", desc);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isCloseDialog = bundle.getBoolean("isCloseDialog");
            time = bundle.getString("time");
            money = bundle.getString("money");
            desc = bundle.getString("desc");
        }
        // Back press and outside taps cannot close the dialog, so the host must dismiss it from a
        // listener callback.
        setCancelable(false);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //居中显示
        if(dialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(attributes);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_psd_gm, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the window background so only the inflated layout's own shapes show around the
        // content.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews(view);
    }

    private void initViews(View view){
        titleImage = view.findViewById(R.id.img_psd_gm_title);
        gxLayout = view.findViewById(R.id.rel_gx);
        closeLayout = view.findViewById(R.id.rel_close);
        moneyText = view.findViewById(R.id.tv_get_money);
        closeTimeText = view.findViewById(R.id.tv_gm_close_time);
        returnText = view.findViewById(R.id.tv_return);
        goText = view.findViewById(R.id.tv_go);
        closeImage = view.findViewById(R.id.img_psd_gm_close);

        // The three visibilities are complementary: closeLayout appears exactly when the other two
        // are gone.
        titleImage.setVisibility(isCloseDialog ? View.GONE : View.VISIBLE);
        gxLayout.setVisibility(isCloseDialog ? View.GONE : View.VISIBLE);
        closeLayout.setVisibility(isCloseDialog ? View.VISIBLE : View.GONE);

        // Text is set only for a non-empty amount, e.g. money "5" and desc "X" give "获得5X";
        // otherwise the layout's default text stays.
        if(!TextUtils.isEmpty(money)) {
            moneyText.setText("获得" + money + desc);
        }
        // Time is given in seconds, e.g. time "30" and desc "X" give "还差30s可获得X".
        if(!TextUtils.isEmpty(time)) {
            closeTimeText.setText("还差" + time + "s可获得" + desc);
        }

        returnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onReturnClick();
                }
            }
        });
        goText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onGoClick();
                }
            }
        });

        // The close icon reports through onGoClick, the same callback as goText, not through
        // onReturnClick.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onGoClick();
                }
            }
        });
    }

    public void setOnPsdGmDialogClickListener(PsdGmHintDialog.OnPsdGmDialogClickListener listener) {
        this.clickListener = listener;
    }

}
