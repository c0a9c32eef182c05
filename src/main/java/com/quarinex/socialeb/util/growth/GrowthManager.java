/*
 * Reports user actions to the server and fetches the current user's growth info, both through
 * MaterialApiProvider with the shared base and user request parameters. requestGrowth posts an
 * OP's busType and then ignores both the response and any error. loadGrowthInfo sends a GET and
 * puts the parsed GrowthInfo, or null on failure, into a MutableLiveData that the caller supplies.
 */
package com.quarinex.socialeb.util.growth;

import androidx.lifecycle.MutableLiveData;

import com.quarinex.socialeb.ui.material.service.MaterialApiProvider;
import com.quarinex.socialeb.ui.shop.model.GrowthInfo;
import com.quarinex.socialeb.util.RequestParams;

import io.reactivex.functions.Consumer;

import java.util.Map;

import app.constants.ApiUrls;

import errorhandler.ErrorConsumer;

import transformer.ResponseTransformer;

import rxutil.RxSchedulers;

public class GrowthManager {

    /**
     * Each constant carries the busType integer that requestGrowth sends; SHARE_PRODUCT sends 7.
     */
    public enum OP {

        SHARE_PRODUCT(7);

        private final int busType;

        OP(int busType) {
            this.busType = busType;
        }

    }

    //通知服务端完成指定动作
    public static void requestGrowth(OP operation) {
        // The base and user parameters and the busType go into one map. The call is asynchronous,
        // so the method returns before the server answers.
        Map<String ,Object> map =
                RequestParams.newObjectParams()
                        .withBaseParams()
                        .withUserParams()
                        .put("busType",operation.busType)
                        .build();
        MaterialApiProvider.get().requestPost(ApiUrls.calcGrowthUrl,map)
                .compose(ResponseTransformer.transform(String.class))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }, new ErrorConsumer(false) {
                    @Override
                    public void onError(Throwable throwable) throws Exception {

                    }
                });
    }

    //获取当前用户成长值信息
    public static void loadGrowthInfo(final MutableLiveData<GrowthInfo> liveData) {
        Map<String ,Object> map =
                RequestParams.newObjectParams()
                        .withBaseParams()
                        .withUserParams()
                        .build();
        // setValue must be called on the main thread, so this depends on applySchedulers
        // delivering results there.
        MaterialApiProvider.get().requestGet(ApiUrls.myGrowthUrl,map)
                .compose(ResponseTransformer.transform(GrowthInfo.class))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<GrowthInfo>() {
                    @Override
                    public void accept(GrowthInfo info) throws Exception {
                        liveData.setValue(info);
                    }
                }, new ErrorConsumer(false) {
                    @Override
                    public void onError(Throwable throwable) throws Exception {
                        // Observers get null on any error, so they must treat null as a failed
                        // load.
                        liveData.setValue(null);
                    }
                });
    }

}
