/*
 * Holds a comment list, an int array named for user-level drawables and a refresh flag under type
 * code 2212; it carries the same data as UserCommentModel plus the flag, but reports a different
 * code.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.KWProductCommentInfo;

import java.util.List;

public class CommentWithLevelModel implements ProductItemModel {

    private boolean refreshData;
    private List<KWProductCommentInfo.CommentModel> commentList;
    private int[] userLevelDrawable;

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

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
     * Stores the array reference itself, so edits to the caller's array after this call are seen
     * through getUserLevelDrawable.
     */
    public void setUserLevelDrawable(int[] userLevelDrawable) {
        this.userLevelDrawable = userLevelDrawable;
    }

    @Override
    public int getModelType() {
        return 2212;
    }
}
