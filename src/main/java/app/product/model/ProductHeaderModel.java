/*
 * Holds the header of a product item: product id, picture list, detail list, a certify logo and a
 * corner mark, plus a refresh flag, with type code 2001.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.PD_DetailList;
import com.quarinex.socialeb.ui.product.model.PD_PicList;

import java.util.List;

public class ProductHeaderModel implements ProductItemModel {

    /**
     * Flag stored only for readers of the item.
     */
    private boolean refreshData;
    private String productId;
    private List<PD_PicList> picList;
    private List<PD_DetailList> detailList;
    private String certifyLogo;
    private String cornerMark;//角标连接

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    /**
     * Accessor names carry an m prefix the fields lack, so name-based mapping sees mProductId,
     * mPicList and mDetailList.
     */
    public String getmProductId() {
        return productId;
    }

    public void setmProductId(String productId) {
        this.productId = productId;
    }

    public List<PD_PicList> getmPicList() {
        return picList;
    }

    /**
     * Both list setters keep the caller's list instance, so later edits to that list show through
     * the getters.
     */
    public void setmPicList(List<PD_PicList> picList) {
        this.picList = picList;
    }

    public List<PD_DetailList> getmDetailList() {
        return detailList;
    }

    public void setmDetailList(List<PD_DetailList> detailList) {
        this.detailList = detailList;
    }

    public String getCertifyLogo() {
        return certifyLogo;
    }

    public void setCertifyLogo(String certifyLogo) {
        this.certifyLogo = certifyLogo;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    @Override
    public int getModelType() {
        return 2001;
    }
}
