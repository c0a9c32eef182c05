/*
 * Holds a comment count and a favourable percentage kept as text, so no number parsing or range
 * check happens here; type code 2211.
 */
package app.product.model;

public class CommentSummaryModel implements ProductItemModel {

    private int commentNum;
    private String favourablePercentage;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getFavourablePercentage() {
        return favourablePercentage;
    }

    public void setFavourablePercentage(String favourablePercentage) {
        this.favourablePercentage = favourablePercentage;
    }

    @Override
    public int getModelType() {
        return 2211;
    }
}
