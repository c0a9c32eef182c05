/*
 * Holds a title, description and sign text with a refresh flag under type code 2305; all values
 * are stored as given without checks.
 */
package app.product.model;

public class TitleDescSignModel implements ProductItemModel {

    private boolean refreshData;
    private String title;
    private String desc;
    /**
     * A plain String; this class attaches no format or meaning to it.
     */
    private String sign;

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public int getModelType() {
        return 2305;
    }
}
