// Stand-in for the maker's component library: a tap on a recommended product.
package com.quarinex.component.view.recommend;

import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;

public interface RecommendProductListener {
    void onProductClick(RecommendRespModel.RecommendModel model);
}
