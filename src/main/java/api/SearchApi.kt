/*
 * Declares the search service's Retrofit calls. Form POSTs send the map as an urlencoded body, and
 * GETs append it as the query string. getRecommend also fills its scene into the path. Every call
 * but the last returns a cold RxJava Observable that sends on subscribe. The last is a suspend
 * call that hands back the parsed bean directly and throws on a network or HTTP failure.
 */
package api

import com.example.kwmodulesearch.model.KwCouponSearchResult
import com.example.kwmodulesearch.model.KwSearchStoreResponseModel
import com.example.kwmodulesearch.model.MMZSearchStoreResponseModel
import com.example.kwmodulesearch.model.MixedSearchResponseBean
import com.example.kwmodulesearch.model.SearchCourseResponseBean
import com.example.kwmodulesearch.model.SearchConsultantResponseBean
import com.example.kwmodulesearch.model.SearchDocumentResponseBean
import com.example.kwmodulesearch.model.SearchRecipeResponseBean
import com.example.kwmodulesearch.model.SearchResponseBean
import com.example.kwmodulesearch.model.SearchShopResponseBean
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Search service: the mixed tabs, products (wd is the request bean as JSON), coupons, recipes,
 * courses and recommendations.
 */
interface SearchApi {

    /**
     * Mixed tab results; the map holds the form fields, and a null key or value in it makes
     * Retrofit throw.
     */
    @FormUrlEncoded
    @POST("https://so.shop.example/api/search/mixed")
    fun searchMixed(@FieldMap params: Map<String, String>): Observable<MixedSearchResponseBean>

    /**
     * Same product endpoint as the suspend search at the end, for Rx callers.
     */
    @FormUrlEncoded
    @POST("https://so.shop.example/api/search/product")
    fun searchProducts(@FieldMap params: Map<String, String>): Observable<SearchResponseBean>

    /**
     * Cooperator products come back in the same bean as the product search.
     */
    @FormUrlEncoded
    @POST("https://so.shop.example/api/search/cooperator")
    fun searchCooperatorProducts(@FieldMap params: Map<String, String>): Observable<SearchResponseBean>

    /**
     * Coupon search, posted as a form like the product search.
     */
    @FormUrlEncoded
    @POST("https://so.shop.example/api/search/coupon")
    fun searchCoupons(@FieldMap params: Map<String, String>): Observable<KwCouponSearchResult>

    /**
     * Recipe search, also a form POST.
     */
    @FormUrlEncoded
    @POST("https://so.shop.example/api/search/recipe")
    fun searchRecipes(@FieldMap params: Map<String, String>): Observable<SearchRecipeResponseBean>

    /**
     * From here on the searches take their params as a query string rather than a form body.
     */
    @GET("https://so.shop.example/api/search/course")
    fun searchCourses(@QueryMap params: Map<String, String>): Observable<SearchCourseResponseBean>

    /**
     * scene fills the path segment and is percent-encoded by Retrofit before the query map is
     * appended.
     */
    @GET("https://recommend.shop.example/recommendsvc/{scene}")
    fun getRecommend(@Path("scene") scene: String, @QueryMap params: Map<String, String>): Observable<RecommendRespModel>

    /**
     * Shop search, a GET with query params.
     */
    @GET("https://so.shop.example/api/search/shop")
    fun searchShops(@QueryMap params: Map<String, String>): Observable<SearchShopResponseBean>

    @GET("https://so.shop.example/api/search/consultant")
    fun searchConsultants(@QueryMap params: Map<String, String>): Observable<SearchConsultantResponseBean>

    /**
     * Store search, also a GET with query params.
     */
    @GET("https://so.shop.example/api/search/store")
    fun searchStores(@QueryMap params: Map<String, String>): Observable<KwSearchStoreResponseModel>

    @GET("https://so.shop.example/api/search/document")
    fun searchDocuments(@QueryMap params: Map<String, String>): Observable<SearchDocumentResponseBean>

    /**
     * Answered in its own response model, separate from the store search above.
     */
    @GET("https://so.shop.example/api/search/mmzstore")
    fun searchMmzStores(@QueryMap params: Map<String, String>): Observable<MMZSearchStoreResponseModel>

    /** The product search for the filter drawer's count. */
    @FormUrlEncoded
    @POST("https://so.shop.example/api/search/product")
    suspend fun search(@FieldMap params: Map<String, String>): SearchResponseBean?
}
