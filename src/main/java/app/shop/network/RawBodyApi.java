/*
 * Posts a caller-built request body to a URL supplied per call and returns the unparsed response
 * body.
 */
package app.shop.network;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 以原始请求体提交的接口
 */
public interface RawBodyApi {

    @POST
    Observable<ResponseBody> postRawBody(
            @Url String url, @Body RequestBody body);
}
