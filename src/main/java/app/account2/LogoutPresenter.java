/*
 * Sends a logout request for a uid and skey pair and tells the view through reportPageView once
 * the call ends, on success or on error. The presenter plays the credentials side of
 * SessionCallbacks and drives the completion side, which BasePresenter holds as view.
 */
package app.account2;

import android.text.TextUtils;

import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.ui.base.BasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import user.api.UserApi;

public class LogoutPresenter extends BasePresenter<SessionCallbacks.CompletionCallback> implements SessionCallbacks.CredentialsCallback{

    public LogoutPresenter(SessionCallbacks.CompletionCallback view, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        super(view, lifecycleProvider);
    }

    @Override
    public void logout(String uid, String skey) {
       // An empty or null uid or skey skips the network call and reports completion at once, so
       // the view never waits on a request that cannot be sent.
       if( TextUtils.isEmpty(uid)||TextUtils.isEmpty(skey)){
           view.reportPageView();
           return;
       }
        // Both values reach the server as the uid and skey entries of this map.
        Map<String, String> param = new HashMap<>();
        param.put("uid", uid);
        param.put("skey", skey);
        // bindToLifecycle disposes the request when the activity's lifecycle ends, so the callback
        // cannot reach a destroyed view. On error the view gets the same callback.
        ApiClient.create(UserApi.class).logout(param)
                   .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<RespModel>bindToLifecycle()) //自动管理生命周期
                .subscribe(new Consumer<RespModel>() {
                    @Override
                    public void accept(RespModel resultMessage) throws Exception {
                       // The RespModel contents are not inspected, so any answer from the server
                       // counts as done.
                       view.reportPageView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                       view.reportPageView();
                    }
                });
    }
}
