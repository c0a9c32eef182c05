/*
 * Fetches the official contact model from the fixed wechatQrCodeJsonUrl and publishes it through
 * one MutableLiveData. Each call to getOfficialContact sends a new request and returns that same
 * instance, so existing observers also get every later result. Failures go to the base class's
 * handleError.
 */
package com.quarinex.socialeb.ui.mine.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.constants.ApiUrls;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.ui.base.vm.BaseViewModel;
import com.quarinex.socialeb.ui.mine.model.OfficialContactModel;

import io.reactivex.functions.Consumer;

import briroro.BriroRoService;

import rxutil.RxSchedulers;

public class MineViewModel extends BaseViewModel {

    private MutableLiveData<OfficialContactModel> officialContact = new MutableLiveData<>();

    public MutableLiveData<OfficialContactModel> getOfficialContact() {
        showIdle();
        // MutableLiveData.setValue must run on the main thread, so the success callback relies on
        // applySchedulers delivering results there.
        ApiClient.create(BriroRoService.class).fetchOfficialContact(ApiUrls.wechatQrCodeJsonUrl)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<OfficialContactModel>() {
                    @Override
                    public void accept(OfficialContactModel data) throws Exception {
                        officialContact.setValue(data);
                        showLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
        // Returned before the request completes, so the caller first sees the previous value, or
        // none, until the success callback fires.
        return officialContact;
    }

}
