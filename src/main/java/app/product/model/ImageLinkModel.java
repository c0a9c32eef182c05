/*
 * Pairs an image and a link, both plain Strings with no URL check, with a refresh flag, as an item
 * of type code 2101.
 */
package app.product.model;

public class ImageLinkModel implements ProductItemModel {
    private boolean refreshData;
    private String image;
    private String link;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    @Override
    public int getModelType() {
        return 2101;
    }
}
