/*
 * Loads pages of material posts for a product's SKUs, copies a post's share text to the clipboard,
 * and fetches product details, each result reaching the UI through its own LiveData. setValidSkus
 * must run first, since it fills the skuIds that every list request sends. refresh and
 * loadNextPage drive a page counter that the error path rolls back.
 */
package com.quarinex.socialeb.ui.material.viewmodel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.base.data.LevelList;
import com.quarinex.socialeb.ui.base.vm.BaseViewModel;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.service.MaterialListBody;
import com.quarinex.socialeb.ui.material.service.MaterialApiProvider;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.socialeb.ui.share.model.ConvertUrlModel;

import app.account.AccountManager;
import app.constants.ApiUrls;
import app.network.ProductApi;
import app.share.api.ConvertUrlApi;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import errorhandler.ErrorConsumer;

import transformer.ResponseTransformer;

import rxutil.RxSchedulers;

public class MaterialListViewModel extends BaseViewModel {

    /**
     * A response of exactly this many items is taken to mean more pages may follow.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Every SKU id from the last setValidSkus call; stays null until that call.
     */
    private String[] skuIds;
    private int page = 1;
    private List<PD_RelatedSkuList> validSkuList = new ArrayList<>();
    public final MutableLiveData<LevelList<ItemMaterialPostBean>> listResult = new MutableLiveData<>();
    public final MutableLiveData<ProductDetailModel> productDetail = new MutableLiveData<>();

    /**
     * One instance reused for every response: each success overwrites its level and data, then
     * posts the same object.
     */
    private LevelList<ItemMaterialPostBean> levelList = new LevelList<>();
    public final MutableLiveData<ItemMaterialPostBean> shareResult = new MutableLiveData<>();

    /**
     * Rebuilds skuIds and validSkuList from scratch on each call. Every SKU goes into skuIds, but
     * only those with a non-null attribute list and non-empty sale attribute text count as valid;
     * three SKUs where one lacks sale text give three ids and two valid entries.
     */
    public void setValidSkus(List<PD_RelatedSkuList> rawSkuList) {
        validSkuList.clear();
        skuIds = new String[rawSkuList.size()];
        for (int i = 0; i < rawSkuList.size(); i++) {
            PD_RelatedSkuList relatedSkuList = rawSkuList.get(i);
            skuIds[i] = relatedSkuList.getSkuid();//contains all skus , used to request material list

            //find valid skus
            if (relatedSkuList.getAttrlist() != null && !TextUtils.isEmpty(relatedSkuList.getSkusaleattrtext())) {
                validSkuList.add(relatedSkuList);
            }
        }
    }

    public List<PD_RelatedSkuList> getValidSkuList() {
        return validSkuList;
    }

    public void refresh() {
        page = 1;
        loadPage();
    }

    public void loadPage() {
        // Sends the current page with PAGE_SIZE and the SKU ids; page is read again inside the
        // callbacks to choose REFRESH or LOAD_MORE.
        MaterialListBody body = MaterialListBody.create(page, PAGE_SIZE, skuIds);
        MaterialApiProvider.get().fetchMaterialList(ApiUrls.skuMaterialUrl, body)
                .compose(ResponseTransformer.list(ItemMaterialPostBean.class))
                .compose(RxSchedulers.<List<ItemMaterialPostBean>>applySchedulers())
                .subscribe(new Consumer<List<ItemMaterialPostBean>>() {
                    @Override
                    public void accept(List<ItemMaterialPostBean> result) throws Exception {
                        // A full page of 10 keeps loading enabled; a short page such as 7 items
                        // disables it.
                        setLoadingFlag(result.size() == PAGE_SIZE);
                        levelList.setLevel(page == 1 ? LevelList.Level.REFRESH : LevelList.Level.LOAD_MORE);
                        levelList.setData(result);
                        listResult.setValue(levelList);

                        // An empty first page calls showComplete; any other result, including an
                        // empty later page, calls showLoading.
                        if (page == 1 && result.isEmpty()) {
                            showComplete();
                        } else {
                            showLoading();
                        }


                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) throws Exception {
                        super.onError(throwable);
                        // Undoes the increment from loadNextPage: after a failed page 3 the
                        // counter is back at 2, so the next loadNextPage asks for page 3 again.
                        // Page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        handleError(throwable);
                    }
                });
    }

    public void loadNextPage() {
        page++;
        loadPage();
    }

    /**
     * Converts the item's original share link, builds share text from the converted link and puts
     * that text on the clipboard before posting the item to shareResult.
     */
    public void shareMaterial(final ItemMaterialPostBean item) {
        showIdle();
        ConvertUrlApi service = ApiClient.create(ConvertUrlApi.class);
        service.convertUrl(ApiUrls.convertUrl, item.getOriginShareLink())
                .compose(RxSchedulers.<ConvertUrlModel>applySchedulers())
                .subscribe(new Consumer<ConvertUrlModel>() {
                    @Override
                    public void accept(ConvertUrlModel convertUrlModel) throws Exception {
                        showLoading();
                        if (!TextUtils.isEmpty(convertUrlModel.getData())) {
                            String content = item.getShareContent(convertUrlModel.getData());
                            ClipboardManager cm = (ClipboardManager) AppContext.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                            // The content string serves as both the clip label and its text.
                            ClipData clipData = ClipData.newPlainText(content, content);
                            cm.setPrimaryClip(clipData);
                            shareResult.setValue(item);
                        } else {
                            // An empty converted link sets no clipboard data and posts no
                            // shareResult; an error message is shown instead.
                            showError("获取短链失败");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) throws Exception {
                        super.onError(throwable);
                        // Failure only runs the base error handling and showLoading; shareResult
                        // is not posted.
                        showLoading();
                    }
                });
    }


    /**
     * uid is added only for a signed-in account; pid, version and detail_source are always sent,
     * the last two as fixed values.
     */
    public void loadProduct(String spuId) {
        HashMap<String, String> params = new HashMap<>();
        if (AccountManager.getInstance().isLogin()) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
        }
        params.put("pid", spuId);
        params.put("version", "1_0_3_0");
        params.put("detail_source", "1");

        ApiClient.create(ProductApi.class)
                .getProductDetail(ApiUrls.itemCommUrl, params)
                .compose(RxSchedulers.<ProductDetailModel>applySchedulers())
                .subscribe(new Consumer<ProductDetailModel>() {
                    @Override
                    public void accept(ProductDetailModel productDetailModel) throws Exception {
                        // productDetail is set only when errcode is 0; other codes, and request
                        // failures that reach the empty consumer, leave it unchanged.
                        if (productDetailModel.getErrcode() == 0) {
                            productDetail.setValue(productDetailModel);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                    }
                });

    }
}
