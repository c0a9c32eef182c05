/*
 * Shows up to two full comments for model type 2213, carried as a UserCommentModel, in two fixed
 * card layouts. setData decides from the list size which cards are visible and hands each visible
 * card to bindComment. bindComment fills the avatar, name, level badge, rating, text and time. The
 * bound model is kept in a field because bindComment reads its level-drawable table. Both cards
 * forward taps to the listener given at construction.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.KWProductCommentInfo;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.view.CustomRatingbar;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import app.product.model.ProductItemModel;
import app.product.model.UserCommentModel;

public class KWCommentVerticalViewHolder extends IProductDetailViewHolder {


    private Context context;
    private RelativeLayout firstCommentView;
    private RelativeLayout secondCommentView;
    /**
     * This field must be set before bindComment runs, because the level badge lookup reads its
     * drawable table.
     */
    private UserCommentModel model;

    public KWCommentVerticalViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.context = itemView.getContext();
        firstCommentView = itemView.findViewById(R.id.rl_vertical_comment1);
        secondCommentView = itemView.findViewById(R.id.rl_vertical_comment2);
        firstCommentView.setOnClickListener(clickListener);
        secondCommentView.setOnClickListener(clickListener);
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() == 2213) {

            this.model = (UserCommentModel) model;
            List<KWProductCommentInfo.CommentModel> commentList = this.model.getCommentList();
            // A null or empty list hides both cards and returns, so a recycled holder shows no old
            // comments.
            if (commentList == null || commentList.isEmpty()) {
                firstCommentView.setVisibility(View.GONE);
                secondCommentView.setVisibility(View.GONE);
                return;
            }
            firstCommentView.setVisibility(View.VISIBLE);
            // Each card's tag is set to its comment, which ties the tapped view to its data.
            firstCommentView.setTag(commentList.get(0));
            bindComment(firstCommentView, commentList.get(0));
            if (commentList.size() > 1) {
                secondCommentView.setVisibility(View.VISIBLE);
                bindComment(secondCommentView, commentList.get(1));
                secondCommentView.setTag(commentList.get(1));
            } else {
                secondCommentView.setVisibility(View.GONE);
            }
        }
    }

    private void bindComment(View commentView, KWProductCommentInfo.CommentModel comment) {
        ImageView avatarImage = commentView.findViewById(R.id.img);
        TextView nameView = commentView.findViewById(R.id.name);
        CustomRatingbar scoreView = commentView.findViewById(R.id.comment_score);
        TextView contentView = commentView.findViewById(R.id.content);
        ImageView userLevelImage = commentView.findViewById(R.id.iv_user_lever);
        TextView timeView = commentView.findViewById(R.id.time);
        TextView imageCountView = commentView.findViewById(R.id.image_count);
        ImageLoader2.display(ImageLoader2.resizedUrl(comment.getUser_image(), 96, 96), avatarImage, ImageLoader2.placeholder(R.drawable.im_head_logo_circle, new RoundedBitmapDisplayer(70)));
        nameView.setText(comment.getUser_nickname());
        // The drawable stays null when no badge applies, and passing null below clears any badge
        // left from an earlier bind.
        Drawable drawable = null;
        // Black-gold users get a fixed badge. Other users get the drawable at their label index in
        // the model's table.
        if (comment.isBlackGolden()) {
            drawable = ContextCompat.getDrawable(context, R.drawable.product_comment_black_gold);
        } else {
            int userLevel = comment.getUser_label();
            // A label at or past the table length gets no badge, so with a 5-entry table, label 5
            // gives null.
            if (userLevel < model.getUserLevelDrawable().length) {
                drawable = ContextCompat.getDrawable(context, model.getUserLevelDrawable()[userLevel]);
            }
        }
        nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // The score is halved with integer division, so a score of 7 shows 3 on the rating bar.
        scoreView.setCount(comment.getScore() / 2);
        contentView.setText(comment.getContent());
        timeView.setText(comment.getComment_time());
    }
}
