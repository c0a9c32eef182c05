/*
 * Loads a CMS page from a URL and publishes the parsed CmsData through the cmsData LiveData. The
 * response body is read once as a string and used twice: fastjson first checks it for a non-null
 * data field, then CmsDataParser2 parses it. An optional hook set through setCmsDataParserHooker
 * sees each parsed result before it is posted. Any failure along the chain, including the
 * missing-data check, ends in handleError.
 */
package com.quarinex.socialeb.ui.shop.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.KWKeepRespModel;
import com.quarinex.socialeb.cms4.base.CmsDataCallback;
import com.quarinex.socialeb.network.bean.BaseDataEntity2;
import com.quarinex.socialeb.network.exception.KResultException;
import com.quarinex.socialeb.ui.base.vm.BaseViewModel;
import com.quarinex.template.CmsData;
import com.quarinex.template.CmsDataParser2;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.error.ResultTransformers;

import api.ApiProvider;

import rxutil.RxSchedulers;

public class CmsListViewModel extends BaseViewModel {
    public final MutableLiveData<CmsData> cmsData = new MutableLiveData<>();
    /**
     * Optional; when it is null the parse step skips the callback. Set it before calling loadCms,
     * because the hook is read only when the parse step runs.
     */
    private CmsDataCallback cmsDataParserHooker;

    public void setCmsDataParserHooker(CmsDataCallback hooker) {
        this.cmsDataParserHooker = hooker;
    }

    public void loadCms(String cmsUrl) {
        // showIdle is called before the request starts; afterwards the success path calls
        // showLoading and the error path calls handleError.
        showIdle();
        ApiProvider.get().requestKeepResponse(cmsUrl)
                .onErrorResumeNext(new ResultTransformers.ErrorMapper())
                .map(new Function<KWKeepRespModel, String>() {
                    @Override
                    public String apply(KWKeepRespModel kwKeepRespModel) throws Exception {
                        return kwKeepRespModel.getBody().string();
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A response without data is reported as a result error
                        BaseDataEntity2 model = JSON.parseObject(s, BaseDataEntity2.class);
                        if (model.getData() == null) {
                            // The exception carries the server's code and message and stops the
                            // chain, so the parser below never receives a response whose data is
                            // null.
                            throw new KResultException(model.getCode(), model.getMessage());
                        }
                    }
                })
                .map(new Function<String, CmsData>() {
                    @Override
                    public CmsData apply(String s) throws Exception {
                        CmsData data = CmsDataParser2.parse(s);

                        if (cmsDataParserHooker != null) {
                            // The hook receives the same CmsData object that is then posted to
                            // cmsData.
                            cmsDataParserHooker.onCmsData(data);
                        }
                        return data;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<CmsData>() {
                    @Override
                    public void accept(CmsData data) throws Exception {
                        showLoading();
                        cmsData.setValue(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
    }
}
