/*
 * Holds guarantee data: one separate hppbz entry, a list of further entries of the same type, two
 * tip texts named noSupportCouponTip and noSupport15Return, and a refresh flag, under type code
 * 2205.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.NewSafeGuard;

import java.util.List;

/**
 * 安心保障
 */
public class SafeGuardModel implements ProductItemModel {

    private boolean refreshData;
    /**
     * Same type as the list entries but held apart from safeGuardList; setting one does not touch
     * the other.
     */
    private NewSafeGuard hppbz;
    private String noSupportCouponTip;
    private String noSupport15Return;
    /**
     * List kept by reference and may be null.
     */
    private List<NewSafeGuard> safeGuardList;


    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    public NewSafeGuard getHppbz() {
        return hppbz;
    }

    public void setHppbz(NewSafeGuard hppbz) {
        this.hppbz = hppbz;
    }

    public String getNoSupportCouponTip() {
        return noSupportCouponTip;
    }

    public void setNoSupportCouponTip(String noSupportCouponTip) {
        this.noSupportCouponTip = noSupportCouponTip;
    }

    public String getNoSupport15Return() {
        return noSupport15Return;
    }

    public void setNoSupport15Return(String noSupport15Return) {
        this.noSupport15Return = noSupport15Return;
    }

    public List<NewSafeGuard> getSafeGuardList() {
        return safeGuardList;
    }

    public void setSafeGuardList(List<NewSafeGuard> safeGuardList) {
        this.safeGuardList = safeGuardList;
    }

    @Override
    public int getModelType() {
        return 2205;
    }
}
