/*
 * Pairs a comment count with a list of comment rows; the count is stored separately and never
 * derived from the list's size, so the two can differ.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.ProductCommentsContentRows;

import java.util.List;

/**
 * 评论列表
 */
public class CommentListModel implements ProductItemModel
{
    private int count;
    private List<ProductCommentsContentRows> contentList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ProductCommentsContentRows> getContentList() {
        return contentList;
    }

    public void setContentList(List<ProductCommentsContentRows> contentList) {
        this.contentList = contentList;
    }

    @Override
    public int getModelType() {
        return 2301;
    }
}
