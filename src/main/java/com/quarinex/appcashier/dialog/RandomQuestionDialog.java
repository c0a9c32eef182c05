/*
 * Shows a one-question survey in the same layout as RandomAndRedShareDialog, with the red-envelope
 * button hidden. getInstance() puts the order code in the arguments and keeps the question and
 * callback in fields. onViewCreated() lists one view per option, and a tap reports the answer and
 * closes the dialog.
 */
package com.quarinex.appcashier.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.appcashier.R;
import com.quarinex.appcashier.model.CashierRandomQuestionRespModel;
import com.quarinex.component.dialog.KidDialogFragment;

/**
 * One-question survey after payment; a tapped option is the answer.
 */
public class RandomQuestionDialog extends KidDialogFragment {

    public interface ClickCallBack {
        void randomBtn4SimpleClick(String val, String orderCode, String questionnaireCode);
    }

    /**
     * These fields live outside the arguments, so only getInstance() sets them. When question is
     * null, only the close button works.
     */
    private CashierRandomQuestionRespModel.QuestionData question;
    private ClickCallBack callBack;

    public static RandomQuestionDialog getInstance(String orderCode, CashierRandomQuestionRespModel.QuestionData question, ClickCallBack callBack) {
        RandomQuestionDialog dialog = new RandomQuestionDialog();
        Bundle args = new Bundle();
        args.putString("order_code", orderCode);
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
        if (question == null) return;
        ((TextView) view.findViewById(R.id.tv_question_title)).setText(question.getTitle());
        LinearLayout options = view.findViewById(R.id.ll_question_options);
        for (final String option : question.getOptions()) {
            TextView optionView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_cashier_question_option, options, false);
            optionView.setText(option);
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the option's text, the order code and the questionnaire code; with no
                    // callback the tap just closes the dialog.
                    if (callBack != null) callBack.randomBtn4SimpleClick(option, orderCode, question.getQuestionnaireCode());
                    dismiss();
                }
            });
            options.addView(optionView);
        }
        // Hidden only after a question is shown, because the null-question path returns earlier.
        view.findViewById(R.id.tv_red_bag).setVisibility(View.GONE);
    }
}
