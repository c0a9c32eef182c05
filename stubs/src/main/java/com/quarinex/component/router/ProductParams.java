// Stand-in for the maker's component library: the extras of the product route: the sku ("skuid") and where it was opened from ("source_type").
package com.quarinex.component.router;

import android.os.Bundle;

public class ProductParams {

    private String productId;
    private String source;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("skuid", productId);
        if (source != null) {
            b.putString("source_type", source);
        }
        return b;
    }
}
