/*
 * Loads the current user's material posts page by page, optionally filtered by status, and posts
 * each page to listResult as a reused LevelList. pageIndex is an item offset rather than a page
 * number: the success path advances it by the page size minus one, and loadNextPage adds the last
 * one.
 */
package com.quarinex.socialeb.ui.material.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quarinex.socialeb.ui.base.data.LevelList;
import com.quarinex.socialeb.ui.base.vm.BaseViewModel;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.helpers.MaterialType;
import com.quarinex.socialeb.ui.material.service.MaterialApiProvider;
import com.quarinex.socialeb.util.RequestParams;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import app.constants.ApiUrls;

import errorhandler.ErrorConsumer;

import transformer.ResponseTransformer;

import rxutil.RxSchedulers;

public class MyMaterialViewModel extends BaseViewModel {

    private static final int PAGE_SIZE = 10;
    private MaterialType materialType;//用来标识加载什么类型素材
    public final MutableLiveData<LevelList<ItemMaterialPostBean>> listResult = new MutableLiveData<>();

    private LevelList<ItemMaterialPostBean> levelList = new LevelList<>();

    /**
     * Offset of the first item to request; refresh resets it to 0.
     */
    private int pageIndex = 0;

    public void setMaterialType(MaterialType type) {
        materialType = type;
    }

    public void refresh() {
        pageIndex = 0;
        loadPage();
    }


    private void loadPage() {
        Map<String, Object> body = RequestParams.newObjectParams()
                .newBuilder()
                .withCommon()
                .put("index", pageIndex)
                .put("pageSize", PAGE_SIZE).build();


        // ALL sends no status key; any other type sends its status value, so materialType must be
        // set before loading.
        if (materialType != MaterialType.ALL) {
            body.put("status", materialType.status);
        }

        MaterialApiProvider.get().requestPost(ApiUrls.myMaterialUrl, body)
                .compose(ResponseTransformer.list(ItemMaterialPostBean.class))
                .compose(RxSchedulers.<List<ItemMaterialPostBean>>applySchedulers())
                .subscribe(new Consumer<List<ItemMaterialPostBean>>() {
                    @Override
                    public void accept(List<ItemMaterialPostBean> result) throws Exception {
                        setLoadingFlag(result.size() == PAGE_SIZE);
                        // pageIndex still holds the offset requested here, because it is advanced
                        // only after this check.
                        levelList.setLevel(pageIndex == 0 ? LevelList.Level.REFRESH : LevelList.Level.LOAD_MORE);
                        levelList.setData(result);
                        listResult.setValue(levelList);

                        if (pageIndex == 0 && result.isEmpty()) {
                            showComplete();
                        } else {
                            showLoading();
                        }
                        //index 为偏移量，加上 loadNextPage 中的 +1 后等于已加载条数
                        pageIndex += result.size() - 1;

                    }
                }, new ErrorConsumer(false) {
                    @Override
                    public void onError(Throwable throwable) throws Exception {
                        super.onError(throwable);
                        // Rolls back loadNextPage's increment: a failed request at index 10 leaves
                        // 9, so the next loadNextPage asks for 10 again.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        handleError(throwable);
                    }
                });
    }


    public void loadNextPage() {
        pageIndex++;
        loadPage();
    }
}
