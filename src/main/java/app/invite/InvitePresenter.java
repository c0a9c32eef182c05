/*
 * Presenter for the invite screen, built from a Host and a lifecycle provider that are handed to
 * BasePresenter. Only getInvitationDefault does work: it fetches JSON text from a configured URL
 * and maps it to the picture field inside the data object. The other two View2 methods are empty.
 */
package app.invite;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.ui.base.BasePresenter;

import com.trello.rxlifecycle2.LifecycleProvider;

import api.ApiService;

import app.constants.ApiUrls;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class InvitePresenter extends BasePresenter<InviteContract.Host> implements InviteContract.View2 {

    public InvitePresenter(InviteContract.Host host, LifecycleProvider<?> lifecycleProvider) {
        super(host, lifecycleProvider);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void getReviewConfigModel() {

    }



    @Override
    public Observable<String> getInvitationDefault() {

        // The request runs on the io scheduler and results arrive on the main thread, so the map
        // below parses there; bindToLifecycle ends the stream when the bound lifecycle ends.
        return ApiClient.create(ApiService.class)
                .requestText(ApiUrls.weixinJsonUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String data) throws Exception {
                        return parsePicture(data);
                    }
                    // A null or empty body yields an empty string; for example,
                    // {"data":{"picture":"x"}} yields "x".
                    public String parsePicture(String data) {
                        String picture = "";
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject object = JSONObject.parseObject(data);
                            JSONObject jsonObject = object.getJSONObject("data");
                            picture = jsonObject.getString("picture");
                        }
                        return picture;
                    }
                });
    }
}
