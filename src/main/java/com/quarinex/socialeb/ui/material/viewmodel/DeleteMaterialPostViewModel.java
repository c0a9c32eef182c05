/*
 * Deletes one material post on the server and reports the deleted item through deleteResult.
 */
package com.quarinex.socialeb.ui.material.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quarinex.socialeb.ui.base.vm.BaseViewModel;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.service.MaterialApiProvider;
import com.quarinex.socialeb.util.RequestParams;

import io.reactivex.functions.Consumer;

import java.util.Map;

import app.constants.ApiUrls;

import errorhandler.ErrorConsumer;

import transformer.ResponseTransformer;

import rxutil.RxSchedulers;

public class DeleteMaterialPostViewModel extends BaseViewModel {

    /**
     * Receives the same bean that was passed to deletePost, so an observer can remove that item
     * from its list.
     */
    public final MutableLiveData<ItemMaterialPostBean> deleteResult = new MutableLiveData<>();

    public void deletePost(final ItemMaterialPostBean item) {
        // showIdle runs before the request is sent, and showLoading runs only on success.
        showIdle();
        // The request body is the common parameters plus the post id under the key id.
        Map<String, Object> body = RequestParams.newObjectParams().newBuilder().withCommon().put("id", item.getId()).build();
        MaterialApiProvider.get().deleteMaterial(ApiUrls.materialDeleteUrl, body)
                .compose(ResponseTransformer.single(String.class))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Posted only after the response passes ResponseTransformer; the string it
                        // yields is not used.
                        deleteResult.setValue(item);
                        showLoading();
                    }
                }, new ErrorConsumer(false) {
                    @Override
                    public void onError(Throwable throwable) throws Exception {
                        // On failure deleteResult is left unchanged.
                        handleError(throwable);
                    }
                });

    }
}
