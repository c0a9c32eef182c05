/*
 * Fills a horizontal strip of up to five comment cards for model type 2212, carried as a
 * CommentWithLevelModel. The cards are child views already present in the container. setData fills
 * child i from comment i and then hides the children past the end of the list. Binding happens
 * only while the model's refresh flag is set, and the flag is cleared so the same model is not
 * drawn again. Taps on the more button and on each card go to the listener given at construction.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.KWProductCommentInfo;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.view.CustomRatingbar;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import app.product.model.CommentWithLevelModel;
import app.product.model.ProductItemModel;

public class KWCommentHorizontalViewHolder extends IProductDetailViewHolder {

    private Context context;
    private LinearLayout commentContainer;
    private View.OnClickListener moreClickListener;

    public KWCommentHorizontalViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.context = itemView.getContext();
        this.moreClickListener = clickListener;
        commentContainer = itemView.findViewById(R.id.ll_comment_horizontal);
        ImageView moreBtn = itemView.findViewById(R.id.iv_more_btn);
        // The button does not take the listener directly. It calls whatever moreClickListener
        // holds at the moment of the tap.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClickListener.onClick(v);
            }
        });
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() == 2212) {
            CommentWithLevelModel commentModel = (CommentWithLevelModel) model;
            if(commentModel.isRefreshData() == false){
                return;
            }
            commentModel.setRefreshData(false);

            List<KWProductCommentInfo.CommentModel> commentList = commentModel.getCommentList();
            // Caps the cards at five. A list of 8 fills children 0 to 4, and a list of 3 fills
            // children 0 to 2.
            int displayCount = commentList.size() > 5 ? 5 : commentList.size();
            for (int i = 0; i < displayCount; i++) {
                KWProductCommentInfo.CommentModel comment = commentList.get(i);
                // Children are reused, not created, so the container must already hold at least
                // displayCount of them.
                View commentView = commentContainer.getChildAt(i);
                commentView.setId(R.id.rl_vertical_comment1);
                // The tag ties each card to its comment, and the card itself is the view the
                // listener receives on a tap.
                commentView.setTag(comment);
                commentView.setVisibility(View.VISIBLE);
                ImageView avatarImage = commentView.findViewById(R.id.img);
                TextView nameView = commentView.findViewById(R.id.name);
                CustomRatingbar scoreView = commentView.findViewById(R.id.comment_score);
                TextView contentView = commentView.findViewById(R.id.content);
                ImageView userLevelImage = commentView.findViewById(R.id.iv_user_lever);
                ImageLoader2.display(ImageLoader2.resizedUrl(comment.getUser_image(), 96, 96), avatarImage, ImageLoader2.placeholder(R.drawable.im_head_logo_circle, new RoundedBitmapDisplayer(70)));
                nameView.setText(comment.getUser_nickname());

                int score = comment.getScore();
                // The score is halved with integer division before it goes to the rating bar, so 9
                // gives 4 and 10 gives 5.
                scoreView.setCount(score / 2);
                contentView.setText(comment.getContent());
                commentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (moreClickListener != null) {
                            moreClickListener.onClick(view);
                        }
                    }
                });
            }
            // With more than five comments the method stops here and leaves any further children
            // as they were.
            if (commentList.size() > 5) {
                return;
            }
            // The loop starts at the list size, so with 3 comments and 5 children, children 3 and
            // 4 are hidden.
            for (int j = commentList.size(); j < commentContainer.getChildCount(); j++) {
                View commentView = commentContainer.getChildAt(j);
                commentView.setVisibility(View.GONE);
            }
        }
    }
}
