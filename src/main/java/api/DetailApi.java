/*
 * Declares one form POST whose body is built from the caller's map, answered with the add result
 * bean as an Observable.
 */
package api;

import com.example.kwmodulesearch.model.KwAdd2DetailModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Adds a product to the inventory (stock-taking) list. */
public interface DetailApi {

    @FormUrlEncoded
    @POST("https://w.shop.example/rkhy/community/inventory/add")
    Observable<KwAdd2DetailModel> addToDetail(@FieldMap Map<String, String> params);
}
