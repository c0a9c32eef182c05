/*
 * Coupon search response that reuses the product search result shape. content.result is a
 * SearchResponseBean.ResultContent, so code that reads ordinary search results can read it after
 * checking content for null.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class KwCouponSearchResult implements KidProguardBean, Serializable {
    private CouponContent content;

    public CouponContent getContent() {
        return content;
    }

    public void setContent(CouponContent content) {
        this.content = content;
    }

    public static class CouponContent implements KidProguardBean, Serializable {
        private SearchResponseBean.ResultContent result;

        public SearchResponseBean.ResultContent getResult() {
            return result;
        }

        public void setResult(SearchResponseBean.ResultContent result) {
            this.result = result;
        }
    }
}
