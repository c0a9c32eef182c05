// Stand-in for the maker's upload library: asks the signing server (https://<domain>/sign?app=..&source=..) for upload signature info.
package com.quarinex.fileupdownload.http;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class UploadSignService {
    interface SignApi {
        @GET
        Observable<String> sign(@Url String url, @Query("app") String app, @Query("source") String source);
    }

    public void getSignInfo(String domain, String app, String source, final HttpCallback<KWUploadSignInfoResponse> callback) {
        callback.onStart();
        ApiClient.create(SignApi.class).sign("https://" + domain + "/sign", app, source)
                .map(body -> JSON.parseObject(body, KWUploadSignInfoResponse.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFail(new KidException(e)));
    }
}
