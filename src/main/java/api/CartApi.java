/*
 * Declares the Retrofit cart calls, each returned as a cold RxJava Observable, so nothing is sent
 * until a caller subscribes.
 */
package api;

import com.example.kwmodulesearch.model.CartMiniData;
import com.example.kwmodulesearch.model.SearchCartPromotionModel;
import com.quarinex.component.base.RespModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Cart calls of the search and pop-shop pages: add a product (signed in or as a visitor), the mini
 * cart and the cart's promotion line.
 */
public interface CartApi {

    /**
     * Signed-in add: the map becomes the urlencoded form body, and Retrofit rejects a null key or
     * value in it.
     */
    @FormUrlEncoded
    @POST("https://cart.shop.example/cart/add")
    Observable<RespModel> addToCart(@FieldMap Map<String, String> params);

    /**
     * Visitor add, for a user without a session; the caller picks between this and the signed-in
     * call.
     */
    @FormUrlEncoded
    @POST("https://cart.shop.example/cart/visitor/add")
    Observable<RespModel> addToCartAnonymous(@FieldMap Map<String, String> params);

    /**
     * Posts the same kind of form body to the same endpoint as addToCart.
     */
    @FormUrlEncoded
    @POST("https://cart.shop.example/cart/add")
    Observable<RespModel> addCart(@FieldMap Map<String, String> params);

    /**
     * Posts to the same endpoint as addToCartAnonymous.
     */
    @FormUrlEncoded
    @POST("https://cart.shop.example/cart/visitor/add")
    Observable<RespModel> addVisitorCart(@FieldMap Map<String, String> params);

    /**
     * Mini cart summary of a signed-in user; the visitor version follows.
     */
    @GET("https://cart.shop.example/cart/mini")
    Observable<CartMiniData> getMiniCart(@QueryMap Map<String, String> params);

    @GET("https://cart.shop.example/cart/visitor/mini")
    Observable<CartMiniData> getGuestMiniCart(@QueryMap Map<String, String> params);

    /**
     * Promotion line of the cart; the map is sent as the query string.
     */
    @GET("https://cart.shop.example/cart/promotion")
    Observable<SearchCartPromotionModel> getCartPromotion(@QueryMap Map<String, String> params);

    @GET("https://cart.shop.example/cart/visitor/promotion")
    Observable<SearchCartPromotionModel> getGuestCartPromotion(@QueryMap Map<String, String> params);
}
