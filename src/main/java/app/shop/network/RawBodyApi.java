package app.shop.network;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import ra.a_2;
import ra.o_2;
import ra.y_2;

/**
 * 以原始请求体提交的接口
 */
public interface RawBodyApi {

    /**
     * Returns the ResponseBody unparsed. The caller supplies both the URL and the complete
     * RequestBody.
     */
    @o_2
    Observable<ResponseBody> postRawBody(
            @y_2 String url, @a_2 RequestBody body);
}
