/*
 * Declares one form POST built from the caller's map; a null key or value in the map makes
 * Retrofit throw before sending.
 */
package api;

import com.example.kwmodulesearch.model.KwStoreAddProductModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Puts a product on sale in the user's online shop. */
public interface StoreAddApi {

    @FormUrlEncoded
    @POST("https://shop.shop.example/store/product/add")
    Observable<KwStoreAddProductModel> addProduct(@FieldMap Map<String, String> params);
}
