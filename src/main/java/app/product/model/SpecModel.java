/*
 * Holds a spec section: title and content text, a clickable flag, the related SKU list and the
 * current attribute list, plus a refresh flag, under type code 2202.
 */
package app.product.model;

import com.quarinex.component.mvp.PD_AttrList;
import com.quarinex.component.mvp.PD_RelatedSkuList;

import java.util.List;

public class SpecModel implements ProductItemModel {

    /**
     * Flag stored for readers; nothing here acts on it.
     */
    private boolean refreshData;
    private String specTitle;
    private String specContent;
    /**
     * Stored as given; this class does not tie it to whether the lists are empty.
     */
    private boolean clickable;
    /**
     * Both lists are stored by reference, so the caller's later edits are seen through the
     * getters; null is accepted.
     */
    private List<PD_RelatedSkuList> relatedSkuList;
    private List<PD_AttrList> currList;

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getSpecTitle() {
        return specTitle;
    }

    public void setSpecTitle(String specTitle) {
        this.specTitle = specTitle;
    }

    public String getSpecContent() {
        return specContent;
    }

    public void setSpecContent(String specContent) {
        this.specContent = specContent;
    }

    public List<PD_RelatedSkuList> getRelatedSkuList() {
        return relatedSkuList;
    }

    public void setRelatedSkuList(List<PD_RelatedSkuList> relatedSkuList) {
        this.relatedSkuList = relatedSkuList;
    }

    public List<PD_AttrList> getCurrList() {
        return currList;
    }

    public void setCurrList(List<PD_AttrList> currList) {
        this.currList = currList;
    }

    @Override
    public int getModelType() {
        return 2202;
    }
}
