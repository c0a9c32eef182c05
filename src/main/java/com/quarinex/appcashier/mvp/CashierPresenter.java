package com.quarinex.appcashier.mvp;

import com.quarinex.appcashier.model.CashierAnswerRandomQuestionRespModel;
import com.quarinex.appcashier.model.CashierRedModel;
import com.quarinex.appcashier.model.RecommendRespModel;
import com.quarinex.appcashier.manager.KWModuleCashier;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.host.HostConfig;

import app.account.AccountManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import services.AppServices;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls of the pay-success page: paged recommendations, the red envelope of the order and the
 * survey answer.
 */
public class CashierPresenter {

    static final String PAY_RECOMMEND_URL = HostConfig.HostUrls.RECOMMEND_CEKID_HOST + "recommendsvc/RmdInPaySuccess";
    static final String ANSWER_QUESTION_URL = HostConfig.HostUrls.PAY_HZW_HOST + "cashier/answer_random_question.php";

    interface CashierService {
        @FormUrlEncoded
        @POST
        Observable<RecommendRespModel> getPayRecommend(@Url String url, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        Observable<CashierRedModel> getRedBagInfo(@Url String url, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        Observable<CashierAnswerRandomQuestionRespModel> answerRandomQuestion(@Url String url, @FieldMap Map<String, String> params);
    }

    private IPayViews view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attach(IPayViews view) {
        this.view = view;
    }

    public void detach() {
        view = null;
        disposables.clear();
    }

    private CashierService service() {
        return ApiClient.create(CashierService.class);
    }

    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        if (AccountManager.getInstance().isLogin()) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        return params;
    }

    public void getPayRecommend(final int pageIndex, final int pageSize, final PageCallback<AdapterItem> callback) {
        Map<String, String> params = userParams();
        params.put("pn", String.valueOf(pageIndex));
        params.put("rn", String.valueOf(pageSize));
        disposables.add(service().getPayRecommend(PAY_RECOMMEND_URL, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecommendRespModel>() {
                    @Override
                    public void accept(RecommendRespModel model) throws Exception {
                        if (view == null) return;
                        if (model.getErrno() != 0 || model.getRmdlist() == null) {
                            callback.onFail(new KidException(model.getErrmsg()));
                        } else {
                            view.onRecommendReceived(pageIndex, pageSize, model, callback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFail(new KidException(throwable.getMessage()));
                    }
                }));
    }

    public Observable<CashierRedModel> kwGetRedBagInfo(String orderCode) {
        Map<String, String> params = userParams();
        params.put("orderid", orderCode == null ? "" : orderCode);
        KWModuleCashier module = AppServices.getInstance().find(KWModuleCashier.class);
        return service().getRedBagInfo(module == null ? "" : module.getRedPacketInfoUrl(), params);
    }

    public Observable<CashierAnswerRandomQuestionRespModel> kwAnswerRandomQuestion(String val, String orderCode, String questionnaireCode) {
        Map<String, String> params = userParams();
        params.put("answer", val == null ? "" : val);
        params.put("orderid", orderCode == null ? "" : orderCode);
        params.put("questionnairecode", questionnaireCode == null ? "" : questionnaireCode);
        return service().answerRandomQuestion(ANSWER_QUESTION_URL, params);
    }
}
