/*
 * Wraps the related specification list from the product detail reply; the list is null until set,
 * and the getter returns the same object it was given.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.mvp.PD_RelatedSkuList;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情接口返回的关联规格列表（换规格弹框用）
 */
public class RelatedSkuResp implements Serializable {

    private List<PD_RelatedSkuList> related_skulist;

    public List<PD_RelatedSkuList> getRelated_skulist() {
        return related_skulist;
    }

    public void setRelated_skulist(List<PD_RelatedSkuList> related_skulist) {
        this.related_skulist = related_skulist;
    }
}
