/*
 * Retrofit service for account calls: user info, basic profile changes, WeChat binding and QR code
 * records, and logout. Every method POSTs its String map as a form-encoded body to a fixed
 * absolute URL, which overrides any base URL, and returns an RxJava Observable that sends the
 * request when subscribed.
 */
package user.api;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.login.model.UserRespModel;
import com.quarinex.socialeb.ui.mine.model.BindWechatResposeModel;
import com.quarinex.socialeb.ui.mine.model.GetQrcodeResposeModel;
import com.quarinex.socialeb.ui.mine.model.UploadQrcodeResposeModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    @FormUrlEncoded
    @POST("https://user.shop.example/userinfo/GetUserInfo")
    Observable<UserRespModel> fetchUserInfo(@FieldMap Map<String, String> params);

    /**
     * Same response type as fetchUserInfo but a different endpoint.
     */
    @FormUrlEncoded
    @POST("https://user.shop.example/user/GetUserInfo")
    Observable<UserRespModel> fetchUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://user.shop.example/user/ModifyBasicUserInfo")
    Observable<RespModel> modifyBasicUserInfo(@FieldMap Map<String, String> params);

    /**
     * These two subscriber calls sit on a separate host from the other methods and return their
     * own response models.
     */
    @FormUrlEncoded
    @POST("https://subscriber.shop.example/subscriber-web/cpns/modifyWxInfo.do")
    Observable<UploadQrcodeResposeModel> uploadWechatQrcode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://subscriber.shop.example/subscriber-web/cpns/queryCpnsSubInfo.do")
    Observable<GetQrcodeResposeModel> queryCpnsSubInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://user.shop.example/user4wechat/AddWechatBind?")
    Observable<BindWechatResposeModel> addWechatBind(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://user.shop.example/user/Logout")
    Observable<RespModel> logout(@FieldMap Map<String, String> params);
}
