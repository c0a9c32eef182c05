/*
 * Pairs an int resId with a URL string under type code 2002; neither value is checked when set.
 */
package app.product.model;

public class ResUrlModel implements ProductItemModel {

    private int resId;
    private String url;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getModelType() {
        return 2002;
    }
}
