/*
 * Holds installment options for a product: a title, a url, pmInfo text, an ArrayList of Stage
 * entries, a rule id and a refreshData flag. Unlike in PromotionInfo, ruleId here is an int, so an
 * unset rule reads as 0 rather than null.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.Stage;

import java.util.ArrayList;

/**
 * desc   : 分期
 */
public class StageInfo implements ProductItemModel {

    private String title;
    private String url;
    private String pmInfo;
    /**
     * Declared as ArrayList rather than List, so setStageList accepts only ArrayList instances.
     */
    private ArrayList<Stage> stageList;
    private boolean refreshData;
    private int ruleId;
    /**
     * Only a stored value; Object.hashCode is not overridden, so this field has no effect on
     * hashing the model.
     */
    private int hashCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<Stage> getStageList() {
        return stageList;
    }

    public void setStageList(ArrayList<Stage> stageList) {
        this.stageList = stageList;
    }

    public String getPmInfo() {
        return pmInfo;
    }

    public void setPmInfo(String pmInfo) {
        this.pmInfo = pmInfo;
    }

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    @Override
    public int getModelType() {
        return 2110;
    }
}
