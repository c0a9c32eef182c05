/*
 * Declares one Retrofit call that POSTs a form-encoded map to a caller-supplied URL, with an
 * explicit UTF-8 form content-type header, and emits a ScanStoreModel.
 */
package app.network;

import com.quarinex.socialeb.ui.product.model.ScanStoreModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ScanStoreApi {
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST
    Observable<ScanStoreModel> queryScanStore(@Url String cmd, @FieldMap Map<String, String> map);
}
