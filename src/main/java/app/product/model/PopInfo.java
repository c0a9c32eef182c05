/*
 * Describes a supplier or channel seller by logo, name and a short introduction, all kept as
 * Strings. popLogo is only stored text: nothing here loads or checks it, and unset fields read as
 * null.
 */
package app.product.model;

/**
 * desc   :供应商/渠道商
 *
 */

public class PopInfo implements ProductItemModel {

    private String popLogo;
    private String popName;
    private String popBriefIntroduction;

    public String getPopLogo() {
        return popLogo;
    }

    public void setPopLogo(String popLogo) {
        this.popLogo = popLogo;
    }

    public String getPopName() {
        return popName;
    }

    public void setPopName(String popName) {
        this.popName = popName;
    }

    public String getPopBriefIntroduction() {
        return popBriefIntroduction;
    }

    public void setPopBriefIntroduction(String popBriefIntroduction) {
        this.popBriefIntroduction = popBriefIntroduction;
    }

    @Override
    public int getModelType() {
        return 2306;
    }
}
