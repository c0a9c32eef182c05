/*
 * Binds a question-and-answer summary row. setData acts only on model type 2301 and casts it to
 * CommentListModel. It fills a count label and the first question, and when the count allows, a
 * second question and a more link. The whole root forwards taps to the listener given by the
 * creator. Beyond the cached view references and context, the holder keeps no state.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.ProductCommentsContentRows;

import java.util.List;

import app.product.model.CommentListModel;
import app.product.model.ProductItemModel;

public class KWAskAndAnswerDataViewHolder extends IProductDetailViewHolder {

    private Context context;
    private TextView answerCountView;
    private TextView answerMoreView;
    private TextView askQuestionView;
    private TextView askQuestionView2;
    private View answerLayout;

    public KWAskAndAnswerDataViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.context = itemView.getContext();
        // The listener is attached once, at construction, so later setData calls never change how
        // taps are handled.
        itemView.findViewById(R.id.rl_ask_and_answer_data_root).setOnClickListener(clickListener);
        answerCountView = itemView.findViewById(R.id.answer_count);
        answerMoreView = itemView.findViewById(R.id.answer_comment_more);
        askQuestionView = itemView.findViewById(R.id.ask_question);
        answerLayout = itemView.findViewById(R.id.answer_layout);
        askQuestionView2 = itemView.findViewById(R.id.ask_question_2);
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() == 2301) {
            CommentListModel askAndAnswerModel = (CommentListModel) model;
            List<ProductCommentsContentRows> commentsContentRowses = askAndAnswerModel.getContentList();
            // The count from the model is inserted into the evaluate_total_num format string, so a
            // count of 3 puts 3 in that string's placeholder.
            answerCountView.setText(String.format(context.getString(R.string.evaluate_total_num), askAndAnswerModel.getCount()));
            // Index 0 is read without a size check, so the list must hold at least one entry
            // whenever this type is bound.
            askQuestionView.setText(commentsContentRowses.get(0).getContent());
            // A count above 1 shows the second question from index 1. Otherwise its layout is
            // hidden, so a recycled row does not keep an earlier second question.
            if(askAndAnswerModel.getCount() > 1){
                answerLayout.setVisibility(View.VISIBLE);
                askQuestionView2.setText(commentsContentRowses.get(1).getContent());
            }else {
                answerLayout.setVisibility(View.GONE);
            }
            // A count of 2 or more shows the more link; below that its text is cleared and it is
            // hidden. For example, a count of 1 hides it and a count of 2 shows it.
            if (askAndAnswerModel.getCount() >= 2) {
                answerMoreView.setText(context.getString(R.string.product_more));
                answerMoreView.setVisibility(View.VISIBLE);
            } else {
                answerMoreView.setText("");
                answerMoreView.setVisibility(View.GONE);
            }
        }
    }
}
