/*
 * Holds a brand's name and logo for one list item, with type code 2303 and no checks in the
 * setters.
 */
package app.product.model;

/**
 * 品牌信息
 */
public class BrandModel implements ProductItemModel {

    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 品牌Logo
     */
    private String brandLogo;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    @Override
    public int getModelType() {
        // Fixed code shared by every instance.
        return 2303;
    }
}
