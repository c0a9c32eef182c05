/*
 * Shows one featured evaluation post for model type 2209: its first picture, title or body text,
 * comment and view counts, a shortened author name and an avatar. The last bound post is kept in a
 * field so the detail button can open it as an H5 page through RouteNavigator. The more button
 * goes to the listener passed in at construction.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.model.ProductModel14OfEvaluate;
import com.quarinex.socialeb.util.ImageLoader2;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import app.constants.ApiUrls;
import app.product.model.EvaluateModel;
import app.product.model.ProductItemModel;

public class KWEvaluateViewHolder extends IProductDetailViewHolder implements View.OnClickListener {

    private Context context;
    private TextView totalNumView;
    private ImageView evaluateImage;
    private TextView contentView;
    private TextView evaluateNumView;
    private TextView lookedNumView;
    private TextView nameView;
    private ImageView headIcon;
    private View moreButton;
    private View detailButton;
    /**
     * This stays null until the first bind, and the detail button checks it, so taps before any
     * data do nothing.
     */
    private ProductModel14OfEvaluate.EvaluateList evaluate;

    public KWEvaluateViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        context = itemView.getContext();
        totalNumView = itemView.findViewById(R.id.tv_total_num);

        evaluateImage = itemView.findViewById(R.id.iv_evaluate);
        contentView = itemView.findViewById(R.id.tv_content);
        evaluateNumView = itemView.findViewById(R.id.tv_evaluate_num);
        lookedNumView = itemView.findViewById(R.id.tv_looked_num);
        nameView = itemView.findViewById(R.id.tv_evaluate_name);
        headIcon = itemView.findViewById(R.id.iv_head_icon);
        moreButton = itemView.findViewById(R.id.iv_evaluate_more);
        detailButton = itemView.findViewById(R.id.evaluate_detail_btn);
        moreButton.setOnClickListener(clickListener);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (evaluate != null) {
                    // The feed id fills two placeholders and the feed type fills one in the
                    // topicDetailUrl format.
                    RouteNavigator.openH5(context, String.format(ApiUrls.WebUrls.topicDetailUrl, evaluate.getFeed_id(), evaluate.getFeed_id(), evaluate.getFeed_type()));
                }
            }
        });
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() == 2209) {
            evaluate = ((EvaluateModel) model).getEvaluate();
            // The total label is hidden on every bind of this row.
            totalNumView.setVisibility(View.GONE);
            List<ProductModel14OfEvaluate.EvaluatePic> evaluatePictures = evaluate.getPic_lists();
            // A null or empty picture list falls back to an empty URL and does not read index 0.
            String url = (evaluatePictures != null && !evaluatePictures.isEmpty()) ? evaluatePictures.get(0).getPic() : "";
            ImageLoader2.display(ImageLoader2.resizedUrl(url, 160, 160), evaluateImage);
            // The title is shown when it is non-empty; otherwise the body text is shown.
            contentView.setText(!TextUtils.isEmpty(evaluate.getTitle()) ? evaluate.getTitle() : evaluate.getContent());
            // A count of zero hides its label. The text is still set, so it is ready if a later
            // bind shows the label.
            evaluateNumView.setVisibility(evaluate.getComment_num() > 0 ? View.VISIBLE : View.GONE);
            evaluateNumView.setText(Integer.toString(evaluate.getComment_num()));
            lookedNumView.setVisibility(evaluate.getView_count() > 0 ? View.VISIBLE : View.GONE);
            lookedNumView.setText(Integer.toString(evaluate.getView_count()));
            // Names longer than six characters are cut to six followed by "...", so a
            // nine-character name shows only its first six.
            if (evaluate.getNickname().length() > 6) {
                nameView.setText(evaluate.getNickname().substring(0, 6) + "...");
            } else {
                nameView.setText(evaluate.getNickname());
            }
            ImageLoader2.display(ImageLoader2.resizedUrl(evaluate.getFull_photo(), 50, 50), headIcon, ImageLoader2.placeholder(R.drawable.im_head_logo_circle, new RoundedBitmapDisplayer(50)));
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
