/*
 * Carries a black-gold flag and a cash amount kept as a String, so any formatting or parsing is
 * left to the caller.
 */
package app.product.model;

/**
 * 黑金会员价
 */
public class BlackGoldModel implements ProductItemModel {

    private boolean blackGold;
    private String bgcash;

    public boolean isBlackGold() {
        return blackGold;
    }

    public void setBlackGold(boolean blackGold) {
        this.blackGold = blackGold;
    }

    public String getBgcash() {
        return bgcash;
    }

    public void setBgcash(String bgcash) {
        this.bgcash = bgcash;
    }

    @Override
    public int getModelType() {
        return 2008;
    }
}
