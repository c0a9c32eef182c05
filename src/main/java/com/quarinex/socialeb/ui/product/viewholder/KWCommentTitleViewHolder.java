/*
 * Shows the comment header for model type 2211, which holds a favourable-percentage label and a
 * comment count. Taps anywhere on the root go to the listener given at construction.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;

import app.product.model.CommentSummaryModel;
import app.product.model.ProductItemModel;

public class KWCommentTitleViewHolder extends IProductDetailViewHolder {


    private Context context;
    private TextView commentNumberView;
    private TextView commentMoreView;

    public KWCommentTitleViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.context = itemView.getContext();
        View rootLayout = itemView.findViewById(R.id.rl_comment_title_root);
        commentNumberView = itemView.findViewById(R.id.comment_number);
        commentMoreView = itemView.findViewById(R.id.comment_more);

        rootLayout.setOnClickListener(clickListener);
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() == 2211) {
            CommentSummaryModel commentSummaryModel = (CommentSummaryModel) model;
            // The percentage is inserted into the product_comment_percentage format string exactly
            // as the model returns it.
            commentMoreView.setText(String.format(context.getString(R.string.product_comment_percentage), commentSummaryModel.getFavourablePercentage()));
            SpannableStringBuilder styled;
            // Counts above 999 are replaced by the product_more_than_999 string, and smaller
            // counts appear as the plain number. For example, 1200 shows that string and 85 shows
            // 85.
            String html = String.format(context.getString(R.string.comment_suggest), commentSummaryModel.getCommentNum() > 999 ? context.getString(R.string.product_more_than_999) : String.valueOf(commentSummaryModel.getCommentNum()));
            // Wrapping the text in a SpannableStringBuilder adds no styling here, so the formatted
            // text is shown as it is.
            styled = new SpannableStringBuilder(html);
            commentNumberView.setText(styled);
        }
    }
}
