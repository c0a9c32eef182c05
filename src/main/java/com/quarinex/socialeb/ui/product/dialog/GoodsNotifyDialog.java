/*
 * Lets the user confirm or replace a phone number on the product screen. onCreateView fills the
 * field with the account's phone with some digits masked, and tapping a field that still shows the
 * mask clears it. Submit checks the length, posts a GoodsNotifyEvent tagged with the host
 * activity's id and then closes; cancel only closes.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseV4DialogFragment;
import com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity;
import com.quarinex.socialeb.ui.product.model.GoodsNotifyEvent;
import com.quarinex.socialeb.util.ToastHelper;

import app.account.AccountManager;

/**
 * 商品详情，可输入手机号进行到货提醒
 */

public class GoodsNotifyDialog extends BaseV4DialogFragment implements View.OnClickListener{

    private EditText phoneInput;

    /**
     * Takes no arguments; the phone number is read from the account each time the view is built.
     */
    public static GoodsNotifyDialog getInstence(){
        GoodsNotifyDialog dialog  = new GoodsNotifyDialog();

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoFrame);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.goods_notify_dialog, container, false);
        phoneInput = view.findViewById(R.id.et_phone);
        // 配置手机号
        String notifyPhone = AccountManager.getInstance().getAccount().getPhone();
        char mobileNumbers[] = notifyPhone.toCharArray();
        StringBuilder new_mobileNumbers = new StringBuilder();
        // The characters at indices 3 to 6 become asterisks, so 12345678901 shows as 123****8901.
        // A number shorter than 7 characters gets fewer stars.
        for(int i=0; i < mobileNumbers.length; i++){
            if(i==3||i==5||i==4 || i ==6){
                new_mobileNumbers.append("*");
                continue;
            }
            new_mobileNumbers.append(mobileNumbers[i]);
        }
        phoneInput.setText(new_mobileNumbers.toString());
        phoneInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The masked prefill contains four stars in a row, so a tap clears it for typing
                // but leaves a typed number alone.
                if(phoneInput.getText().toString().contains("****")){
                    phoneInput.setText("");
                }
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(this);
        view.findViewById(R.id.summit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancle:
                dismiss();
                break;
            case R.id.summit:
                // Only the length is checked: any text of 11 or more characters passes.
                if(phoneInput.getText().length()<11){
                    ToastHelper.showToast(getContext(), "请输入正确的手机号");
                    return;
                }
                // The cast requires the host to be ProductDetailsActivity, and its provideId tags
                // the posted event.
                EventBus.post(new GoodsNotifyEvent(((ProductDetailsActivity)getActivity()).provideId(),phoneInput.getText().toString()));
                dismiss();
                break;
        }
    }
}
