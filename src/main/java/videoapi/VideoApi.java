/*
 * Declares Retrofit endpoints for store video statistics and lists, comment search and posting,
 * feed likes and view recording. Each method returns an RxJava Observable of its response model.
 * Every path is an absolute URL, which Retrofit uses in place of the client's base URL.
 */
package videoapi;

import com.quarinex.kwmodelvideoandimage.model.DigResponseModel;
import com.quarinex.kwmodelvideoandimage.model.KwStoreVideoResponseModel;
import com.quarinex.kwmodelvideoandimage.model.MessageModel;
import com.quarinex.kwmodelvideoandimage.model.PlayVideoModel;
import com.quarinex.kwmodelvideoandimage.model.PutCommentModel;
import com.quarinex.kwmodelvideoandimage.model.StoreVideoDetailModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public interface VideoApi {
    /**
     * Read endpoints pass their parameter map as query-string pairs.
     */
    @GET(value = "https://feeds.example/app/v1/feeds/storeVideoStatistics")
    Observable<StoreVideoDetailModel> getStoreVideoStatistics(@QueryMap Map<String, String> params);

    @GET(value = "https://comments.example/v1/dynamic/comment/search/object/time")
    Observable<MessageModel> searchComments(@QueryMap Map<String, String> params);

    @GET(value = "https://feeds.example/app/v1/feeds/storeVideoList")
    Observable<KwStoreVideoResponseModel> getStoreVideoList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @PUT(value = "https://feeds.example/app/v1/feeds/dig")
    Observable<DigResponseModel> digFeed(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(value = "https://comments.example/v1/dynamic/comment")
    Observable<PutCommentModel> putComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(value = "https://feeds.example/app/v1/feeds/storeVideoView")
    Observable<PlayVideoModel> recordVideoView(@FieldMap Map<String, String> params);

}
