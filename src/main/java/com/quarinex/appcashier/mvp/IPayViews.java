package com.quarinex.appcashier.mvp;

import com.quarinex.appcashier.model.RecommendRespModel;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.PageCallback;

/**
 * The pay-success page as CashierPresenter sees it.
 */
public interface IPayViews {

    void onRecommendReceived(int pageIndex, int pageSize, RecommendRespModel model, PageCallback<AdapterItem> callback);

    void showRedShareDialog(String localPictureUrl, String shareUrl, String shareTitle, String shareContent, String shareImageUrl);

    void setRedShareInfo(RecommendRespModel.RedShareInfo redShareInfo);
}
