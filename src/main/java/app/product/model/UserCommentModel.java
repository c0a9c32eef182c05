/*
 * Holds a comment list and a user-level drawable int array under type code 2213, the same data as
 * CommentWithLevelModel without its refresh flag.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.KWProductCommentInfo;

import java.util.List;

public class UserCommentModel implements ProductItemModel {

    private List<KWProductCommentInfo.CommentModel> commentList;
    private int[] userLevelDrawable;

    public List<KWProductCommentInfo.CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<KWProductCommentInfo.CommentModel> commentList) {
        this.commentList = commentList;
    }

    public int[] getUserLevelDrawable() {
        return userLevelDrawable;
    }

    /**
     * Keeps the caller's array itself, so later writes to it show through the getter.
     */
    public void setUserLevelDrawable(int[] userLevelDrawable) {
        this.userLevelDrawable = userLevelDrawable;
    }

    @Override
    public int getModelType() {
        return 2213;
    }
}
