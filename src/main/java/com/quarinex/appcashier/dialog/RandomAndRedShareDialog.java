/*
 * Shows a one-question survey with a picture and a red-envelope button. getInstance() puts the
 * order code and the picture address in the arguments and keeps the question and callback in
 * fields. onViewCreated() fills in the title, one view per option and the picture, then wires the
 * buttons. Every tap reports to the callback and closes the dialog.
 */
package com.quarinex.appcashier.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.quarinex.appcashier.R;
import com.quarinex.appcashier.model.CashierRandomQuestionRespModel;
import com.quarinex.component.dialog.KidDialogFragment;

/**
 * Survey after payment together with the red envelope of the order (picture from CMS).
 */
public class RandomAndRedShareDialog extends KidDialogFragment {

    public interface ClickCallBack {
        void randomBtnClick(String val, String orderCode, String questionnaireCode);

        void redBagClick();
    }

    /**
     * These fields are not saved the way the arguments are, so a dialog the system recreates has
     * them null and shows only the close button.
     */
    private CashierRandomQuestionRespModel.QuestionData question;
    private ClickCallBack callBack;

    public static RandomAndRedShareDialog getInstance(String picFromCms, String orderCode, CashierRandomQuestionRespModel.QuestionData question, ClickCallBack callBack) {
        RandomAndRedShareDialog dialog = new RandomAndRedShareDialog();
        Bundle args = new Bundle();
        args.putString("order_code", orderCode);
        args.putString("picture", picFromCms);
        dialog.setArguments(args);
        dialog.question = question;
        dialog.callBack = callBack;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_DEFAULT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cashier_random_question, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String orderCode = getArguments().getString("order_code");
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With no question, nothing below is wired, the red-envelope button included.
        if (question == null) return;
        ((TextView) view.findViewById(R.id.tv_question_title)).setText(question.getTitle());
        LinearLayout options = view.findViewById(R.id.ll_question_options);
        for (final String option : question.getOptions()) {
            TextView optionView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_cashier_question_option, options, false);
            optionView.setText(option);
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer is the option's text, sent together with the order code from the
                    // arguments and the questionnaire code.
                    if (callBack != null) callBack.randomBtnClick(option, orderCode, question.getQuestionnaireCode());
                    dismiss();
                }
            });
            options.addView(optionView);
        }
        ImageView picture = view.findViewById(R.id.iv_question_pic);
        picture.setVisibility(View.VISIBLE);
        Glide.with(this).load(getArguments().getString("picture")).into(picture);
        view.findViewById(R.id.tv_red_bag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is told before the dialog closes; with no callback the tap only
                // closes it.
                if (callBack != null) callBack.redBagClick();
                dismiss();
            }
        });
    }
}
