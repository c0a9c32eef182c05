/*
 * Holds a title and a bxhDesc text under type code 2026; the accessors spell it Bxhdesc, which is
 * the name mapping by accessor sees.
 */
package app.product.model;

public class RankModel implements ProductItemModel {

    private String title;
    private String bxhDesc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBxhdesc() {
        return bxhDesc;
    }

    public void setBxhdesc(String bxhDesc) {
        this.bxhDesc = bxhDesc;
    }

    @Override
    public int getModelType() {
        return 2026;
    }
}
