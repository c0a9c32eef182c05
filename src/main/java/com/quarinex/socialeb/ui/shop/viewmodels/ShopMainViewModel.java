/*
 * Backs the shop main screen: each public method starts its own network request and posts the
 * result into a dedicated LiveData field for the screen to observe. Item lists are paged through a
 * shared pageNum and one reused LevelList, whose level tells the observer whether a page replaces
 * the list or extends it. Sale data is a chain, getSaleData then loadSaleRule then showSaleReward,
 * that ends in a text tip in saleDataTip. The shop bar is cached on success and read back on
 * failure. copyShareContent puts share text on the system clipboard and first shortens the link
 * for items with a SKU.
 */
package com.quarinex.socialeb.ui.shop.viewmodels;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.base.data.LevelList;
import com.quarinex.socialeb.ui.base.vm.BaseViewModel;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.service.MaterialApiProvider;
import com.quarinex.socialeb.ui.mine.model.MMZRelationShipModel;
import com.quarinex.socialeb.ui.share.model.ConvertUrlModel;
import com.quarinex.socialeb.ui.shop.model.MMZShopCmsModel;
import com.quarinex.socialeb.ui.shop.model.ProfitNowModel;
import com.quarinex.socialeb.ui.shop.model.SaleDataMoneyModel;
import com.quarinex.socialeb.ui.shop.model.SaleDataRuleModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.MoneyFormatUtil;
import com.quarinex.socialeb.util.NotNullBigDecimal;
import com.quarinex.socialeb.util.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import app.account.AccountManager;
import app.constants.ApiUrls;
import app.share.api.ConvertUrlApi;
import app.shop.network.ProfitApi;
import app.shop.network.ShopApi;

import api.ApiService;

import briroro.BriroRoService;

import transformer.ResponseTransformer;

import rxutil.RxSchedulers;

import errorhandler.ErrorConsumer;
import observer.JsonSuccessObserver;
import observer.SuccessObserver;

public class ShopMainViewModel extends BaseViewModel {
    /**
     * Receives the same itemList instance on every page; its level and data are overwritten before
     * each post.
     */
    public final MutableLiveData<LevelList<ItemMaterialPostBean>> items = new MutableLiveData<>();
    public final MutableLiveData<ShopBarModel.ShopBar> shopBar = new MutableLiveData<>();
    public final MutableLiveData<ProfitNowModel.ProfitNow> profitNow = new MutableLiveData<>();
    /**
     * Holds the tip text built by showSaleTip: an error string, an amount still to sell, or an
     * all-reached string.
     */
    public final MutableLiveData<String> saleDataTip = new MutableLiveData<>();
    public final MutableLiveData<MMZRelationShipModel.DataBean> relationship = new MutableLiveData<>();
    public final MutableLiveData<MMZShopCmsModel> shopCms = new MutableLiveData<>();

    /**
     * A page that holds exactly this many items is taken to mean that more pages may follow.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * A 1-based page counter shared by the general loader and the pool loader; a value of 1 marks
     * the result as a refresh.
     */
    private int pageNum = 1;
    private LevelList<ItemMaterialPostBean> itemList = new LevelList<>();
    private ShopApi shopService = ApiClient.create(ShopApi.class);
    private ProfitApi profitService = ApiClient.create(ProfitApi.class);
    private BriroRoService relationService = ApiClient.create(BriroRoService.class);

    /**
     * Resets to the first page so the result is posted with level REFRESH.
     */
    private void refresh() {
        pageNum = 1;
        loadItems();
    }

    private void loadMore() {
        pageNum++;
        loadItems();
    }

    /**
     * An empty or null poolId is ignored and leaves pageNum unchanged.
     */
    public void refreshByPool(String poolId) {
        if (TextUtils.isEmpty(poolId)) return;
        pageNum = 1;
        loadPoolItems(poolId);
    }

    /**
     * Advances pageNum before the request; a failed pool load steps it back in loadPoolItems.
     */
    public void loadMoreByPool(String poolId) {
        if (TextUtils.isEmpty(poolId)) return;
        pageNum++;
        loadPoolItems(poolId);
    }


    /**
     * Requests one page of category 1 material, posts it through items, and sets the loading flag
     * and state from the size of the page.
     */
    private void loadItems() {
        Map<String, Object> params = RequestParams.newObjectParams()
                .addAccountParams().addCommonParams()
                .put("pageNum", pageNum)
                .put("pageSize", PAGE_SIZE)
                .put("category", 1).build();

        MaterialApiProvider.get().requestPost(ApiUrls.storeMaterialUrl, params)
                .compose(ResponseTransformer.<ItemMaterialPostBean>parseList(ItemMaterialPostBean.class))
                .compose(RxSchedulers.<List<ItemMaterialPostBean>>applySchedulers())
                .subscribe(new Consumer<List<ItemMaterialPostBean>>() {
                    @Override
                    public void accept(List<ItemMaterialPostBean> itemMaterialPostBeans) throws Exception {
                        onItems(itemMaterialPostBeans);
                    }

                    void onItems(List<ItemMaterialPostBean> data) throws Exception {
                        // For example, 10 items give true and 7 give false, which signals that no
                        // further page is expected.
                        setLoadingFlag(data.size() == PAGE_SIZE);
                        itemList.setLevel(pageNum == 1 ? LevelList.Level.REFRESH : LevelList.Level.LOAD_MORE);
                        itemList.setData(data);
                        items.setValue(itemList);
                        // Only an empty first page calls showComplete; an empty later page still
                        // calls showLoading.
                        if (pageNum == 1 && data.isEmpty()) {
                            showComplete();
                        } else {
                            showLoading();
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable throwable) throws Exception {
                        super.onError(throwable);
                        handleError(throwable);

                    }
                });
    }
    /**
     * Follows the same paging flow as loadItems, but sends poolId instead of a category and uses
     * the pool URL.
     */
    private void loadPoolItems(String poolId) {
        Map<String, Object> params = RequestParams.newObjectParams()
                .addAccountParams().addCommonParams()
                .put("pageNum", pageNum)
                .put("pageSize", PAGE_SIZE)
                .put("poolId", poolId).build();

        MaterialApiProvider.get().requestPost(ApiUrls.materialPoolUrl, params)
                .compose(ResponseTransformer.<ItemMaterialPostBean>parseList(ItemMaterialPostBean.class))
                .compose(RxSchedulers.<List<ItemMaterialPostBean>>applySchedulers())
                .subscribe(new Consumer<List<ItemMaterialPostBean>>() {
                    @Override
                    public void accept(List<ItemMaterialPostBean> itemMaterialPostBeans) throws Exception {
                        onItems(itemMaterialPostBeans);
                    }

                    void onItems(List<ItemMaterialPostBean> data) throws Exception {
                        setLoadingFlag(data.size() == PAGE_SIZE);
                        itemList.setLevel(pageNum == 1 ? LevelList.Level.REFRESH : LevelList.Level.LOAD_MORE);
                        itemList.setData(data);
                        items.setValue(itemList);
                        if (pageNum == 1 && data.isEmpty()) {
                            showComplete();
                        } else {
                            showLoading();
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable throwable) throws Exception {
                        super.onError(throwable);
                        // Undoes the increment from loadMoreByPool so the next call asks for the
                        // same page again. For example, a failed page 3 sets pageNum back to 2,
                        // and the next load requests page 3 again. Page 1 is never lowered.
                        if (pageNum > 1) pageNum--;
                        handleError(throwable);
                    }
                });
    }

    /**
     * Fetches the shop bar for the current account's uid and skey.
     */
    public void getShopInfo() {
        shopService.getShopBarWithSkey(AccountManager.getInstance().getAccount().getUid(),
                AccountManager.getInstance().getAccount().getSkey(),
                ApiUrls.storeCtrLoadUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ShopBarModel>() {
                    @Override
                    public void accept(ShopBarModel shopBarModel) throws Exception {
                        // This step comes after observeOn, so the cache write happens on the main
                        // thread before onSuccess runs. Only a non-null payload is stored, so the
                        // cache keeps the last good bar.
                        if (shopBarModel != null && shopBarModel.getData() != null) {
                            JsonCacheUtils.putCache("shop_bar", shopBarModel.getData());
                        }
                    }
                })
                .subscribe(new SuccessObserver<ShopBarModel>(false) {
                    @Override
                    public void onSuccess(ShopBarModel model) {
                        if (model.getData() != null) {
                            ShopBarModel.ShopBar shopBar = model.getData();
                            ShopMainViewModel.this.shopBar.setValue(shopBar);

                        }
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Fall back to the last cached shop bar
                        ShopBarModel.ShopBar shopBarBean = JsonCacheUtils.getCache("shop_bar", ShopBarModel.ShopBar.class);
                        if (shopBarBean != null) {
                            shopBar.setValue(shopBarBean);
                        }
                        showLoading();
                    }
                });
    }

    public void loadProfitNow() {
        // The common and account parameters are serialized with Gson into a single JSON string
        // that is sent as the request parameter.
        String param = new Gson().toJson(RequestParams.newObjectParams().addCommonParams().addAccountParams().build());
        profitService.getProfitNow(ApiUrls.saleEarningsUrl, param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessObserver<ProfitNowModel>(false) {
                    @Override
                    public void onSuccess(ProfitNowModel model) {
                        // The result is posted only when both content and result are present;
                        // showLoading is called in every outcome.
                        if (model.getContent() != null && model.getContent().getResult() != null) {
                            profitNow.setValue(model.getContent().getResult());
                        }
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showLoading();
                    }
                });
    }

    /**
     * First step of the sale chain: fetches performance rewards with type "1" and passes the first
     * entry's sale amount to loadSaleRule.
     */
    public void getSaleData() {
        JSONObject param1 = new JSONObject();
        param1.put("uid", AccountManager.getInstance().getAccount().getUid());
        param1.put("skey", AccountManager.getInstance().getAccount().getSkey());
        param1.put("type", "1");

        shopService.getSaleDataMoney(ApiUrls.performanceRewardsUrl, param1.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessObserver<SaleDataMoneyModel>(false) {
                    @Override
                    public void onSuccess(SaleDataMoneyModel moneyModel) {
                        // A missing model, content or result is routed through onError, which
                        // posts the error tip.
                        if (moneyModel == null
                                || moneyModel.getContent() == null
                                || moneyModel.getContent().getResult() == null) {
                            onError(new Throwable());
                            showLoading();
                            return;
                        }
                        if (moneyModel.getContent().getResult().getPerformanceRewardsBean() != null
                                && moneyModel.getContent().getResult().getPerformanceRewardsBean().size() > 0) {
                            // Only the first reward entry is used. With no entries the amount
                            // defaults to "0", so the tip shows the distance to the first
                            // threshold.
                            loadSaleRule(moneyModel.getContent().getResult().getPerformanceRewardsBean().get(0).getSaleAmount());
                        } else {
                            loadSaleRule("0");
                        }
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showSaleTip(true, null, false);
                        showLoading();
                    }
                });
    }

    /**
     * Fetches the reward thresholds and compares them with saleAmount, which is captured from
     * getSaleData.
     */
    private void loadSaleRule(final String saleAmount) {
        final JSONObject param1 = new JSONObject();
        param1.put("uid", AccountManager.getInstance().getAccount().getUid());
        param1.put("skey", AccountManager.getInstance().getAccount().getSkey());

        shopService.getSaleDataRule(ApiUrls.rewardRuleUrl, param1.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessObserver<SaleDataRuleModel>(false) {
                    @Override
                    public void onSuccess(SaleDataRuleModel saleRuleRange) {
                        // A missing level or an empty rule list ends in the error tip instead of a
                        // comparison.
                        if (saleRuleRange == null || saleRuleRange.getContent() == null
                                || saleRuleRange.getContent().getResult() == null
                                || saleRuleRange.getContent().getResult().getRewardRuleBeen() == null
                                || saleRuleRange.getContent().getResult().getRewardRuleBeen().size() <= 0) {
                            onError(new Throwable());
                            return;
                        }
                        SaleDataRuleModel.ContentBean.ResultBean.RewardRuleBeenBean saleRuleRewardBeen = saleRuleRange.getContent().getResult().getRewardRuleBeen().get(0);
                        if (saleRuleRewardBeen != null) {
                            showSaleReward(saleAmount, saleRuleRewardBeen);
                        } else {
                            onError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showSaleTip(true, null, false);
                    }
                });
    }

    // Shows how much is left to sell until the next reward threshold is reached
    private void showSaleReward(String saleAmount, SaleDataRuleModel.ContentBean.ResultBean.RewardRuleBeenBean rewardRuleBeen) {
        // Wraps the four threshold amounts, and then the sale amount, as NotNullBigDecimal so they
        // can be compared and subtracted.
        NotNullBigDecimal firstRange = new NotNullBigDecimal(rewardRuleBeen.getFirstSaleRequestAmount());
        NotNullBigDecimal secRange = new NotNullBigDecimal(rewardRuleBeen.getSecondSaleRequestAmount());
        NotNullBigDecimal thirdRange = new NotNullBigDecimal(rewardRuleBeen.getThirdSaleRequestAmount());
        NotNullBigDecimal fourRange = new NotNullBigDecimal(rewardRuleBeen.getFourthSaleRequestAmount());

        NotNullBigDecimal saleAmountBigD = new NotNullBigDecimal(saleAmount);
        // A threshold counts as reached when compareTo returns 0 or 1, that is, when the amount
        // equals or exceeds it.
        boolean isFirstRange = saleAmountBigD.compareTo(firstRange) == 0 || saleAmountBigD.compareTo(firstRange) == 1;
        boolean isLastRange = saleAmountBigD.compareTo(fourRange) == 0 || saleAmountBigD.compareTo(fourRange) == 1;
        // Below the first threshold the tip shows the gap to that threshold, without the
        // higher-reward wording. For example, with thresholds 1000/3000/5000/8000 a sale of 600
        // gives 400.
        if (!isFirstRange) {
            String amount = String.valueOf(firstRange.subtract(saleAmountBigD));
            String amount2 = MoneyFormatUtil.formatAmount(amount, true);
            showSaleTip(false, amount2, false);
            return;
        } else if (!isLastRange) {
            // Between the first and fourth thresholds the tip shows the gap to the next threshold
            // with needMore set. With the same thresholds, a sale of 2500 gives 3000 - 2500 = 500,
            // and a sale of 6000 falls through to the last branch and gives 2000.
            if (saleAmountBigD.compareTo(secRange) == -1) {
                String amount = String.valueOf(secRange.subtract(saleAmountBigD));
                String amount2 = MoneyFormatUtil.formatAmount(amount, true);
                showSaleTip(false, amount2, true);
            } else if (saleAmountBigD.compareTo(secRange) == 0 || saleAmountBigD.compareTo(thirdRange) == -1) {
                String amount = String.valueOf(thirdRange.subtract(saleAmountBigD));
                String amount2 = MoneyFormatUtil.formatAmount(amount, true);
                showSaleTip(false, amount2, true);
            } else if (saleAmountBigD.compareTo(thirdRange) == 0 || saleAmountBigD.compareTo(fourRange) == -1) {
                String amount = String.valueOf(fourRange.subtract(saleAmountBigD));
                String amount2 = MoneyFormatUtil.formatAmount(amount, true);
                showSaleTip(false, amount2, true);
            }

        } else {
            // At or above the fourth threshold a null amount is passed, which selects the
            // all-reached string.
            showSaleTip(false, null, false);
            return;
        }
    }

    /**
     * Picks the tip text. If error is set, it uses sale_data_empty. Otherwise a non-empty amount
     * builds a "sell this much more" sentence, which takes its higher-reward form when needMore is
     * true. With no amount it uses sale_data_all.
     */
    private void showSaleTip(boolean error, String amount2, boolean needMore) {
        String reward = error ? AppContext.getInstance().getResources().getString(R.string.sale_data_empty) :
                !TextUtils.isEmpty(amount2) ? !needMore ? "再卖" + amount2 + "元可获得奖励" : "再卖" + amount2 + "元可获得更高奖励" : AppContext.getInstance().getResources().getString(R.string.sale_data_all);
        saleDataTip.setValue(reward);
    }

    /**
     * Requests the first page of 10 relationship entries with queryType "5" and posts the data
     * when it is present.
     */
    public void getSocialRelationship() {
        relationService.fetchRelationship(ApiUrls.socialRelationshipUrl, RequestParams.newParams(5)
                .addCommonParams().addAccountParams().put("queryType", "5")
                .put("pageindex", "1")
                .put("pagesize", "10").build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessObserver<MMZRelationShipModel>(false) {
                    @Override
                    public void onSuccess(MMZRelationShipModel model) {
                        if (model != null && model.getData() != null) {
                            MMZRelationShipModel.DataBean data = model.getData();
                            relationship.setValue(data);
                        }
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showLoading();
                    }
                });
    }

    /**
     * Fetches the shop JSON as plain text and parses it with Gson; a model that is null or has no
     * data is not posted.
     */
    public void loadShopCms() {
        ApiClient.create(ApiService.class).requestText(ApiUrls.shopJsonUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JsonSuccessObserver(AppContext.getInstance(), false) {
                    @Override
                    public void onSuccess(String json) {
                        MMZShopCmsModel mmzShopCmsModel = new Gson().fromJson(json, MMZShopCmsModel.class);
                        if (mmzShopCmsModel != null && mmzShopCmsModel.getData() != null) {
                            shopCms.setValue(mmzShopCmsModel);
                        }
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // This handler calls only showLoading and does not call super.onError,
                        // unlike the other handlers here.
                        showLoading();
                    }
                });
    }

    /**
     * Set only after the share text is on the clipboard, so observers learn which item was copied.
     */
    public final MutableLiveData<ItemMaterialPostBean> selectedItem = new MutableLiveData<>();
    public void copyShareContent(ItemMaterialPostBean itemPb) {
        // Items with a SKU need their share link shortened before copying
        if (itemPb.getSkuId()>0){
            // showIdle comes before the conversion request, and showLoading follows on success or
            // failure.
            showIdle();
            ApiClient.create(ConvertUrlApi.class)
                    .convertUrl(ApiUrls.convertUrl, itemPb.getOriginShareLink())
                    .compose(RxSchedulers.<ConvertUrlModel>applySchedulers())
                    .subscribe(new Consumer<ConvertUrlModel>() {
                        @Override
                        public void accept(ConvertUrlModel convertUrlModel) throws Exception {
                            onConverted(convertUrlModel);
                        }

                        void onConverted(ConvertUrlModel convertUrlModel) throws Exception {
                            showLoading();
                            // An empty short link is reported through showError and nothing is
                            // copied.
                            if (!TextUtils.isEmpty(convertUrlModel.getData())) {
                                String shareContent = itemPb.getShareContent(convertUrlModel.getData());
                                ClipboardManager cmb = (ClipboardManager) AppContext.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                                // The share text is used as both the label and the content of the
                                // clip.
                                cmb.setPrimaryClip(ClipData.newPlainText(shareContent, shareContent));
                                selectedItem.setValue(itemPb);
                            } else {
                                showError("获取短链失败");
                            }
                        }

                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onError((Throwable) o);
                        }

                        @Override
                        public void onError(Throwable throwable) throws Exception {
                            super.onError(throwable);
                            showLoading();
                        }
                    });
        }else {
            // Items whose skuId is not positive are copied at once using getShowedContent, with no
            // request made.
            String shareContent = itemPb.getShowedContent();
            ClipboardManager cmb = (ClipboardManager) AppContext.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(shareContent, shareContent));
            selectedItem.setValue(itemPb);
        }
    }
}
