package user.api;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.login.model.UserRespModel;
import com.quarinex.socialeb.ui.mine.model.BindWechatResposeModel;
import com.quarinex.socialeb.ui.mine.model.GetQrcodeResposeModel;
import com.quarinex.socialeb.ui.mine.model.UploadQrcodeResposeModel;

import io.reactivex.Observable;

import java.util.Map;

import ra.d_2;
import ra.e_2;
import ra.o_2;

/**
 * Unlike the statistics calls, each address here is fixed in the annotation. Every call takes only
 * a String-to-String params map, so values must be turned into text before the call.
 */
public interface UserApi {

    @e_2
    @o_2(a = "https://user.shop.example/userinfo/GetUserInfo")
    Observable<UserRespModel> fetchUserInfo(@d_2 Map<String, String> params);

    /**
     * Differs from fetchUserInfo only by path; both replies map to UserRespModel.
     */
    @e_2
    @o_2(a = "https://user.shop.example/user/GetUserInfo")
    Observable<UserRespModel> fetchUser(@d_2 Map<String, String> params);

    @e_2
    @o_2(a = "https://user.shop.example/user/ModifyBasicUserInfo")
    Observable<RespModel> modifyBasicUserInfo(@d_2 Map<String, String> params);

    @e_2
    @o_2(a = "https://subscriber.shop.example/subscriber-web/cpns/modifyWxInfo.do")
    Observable<UploadQrcodeResposeModel> uploadWechatQrcode(@d_2 Map<String, String> params);

    @e_2
    @o_2(a = "https://subscriber.shop.example/subscriber-web/cpns/queryCpnsSubInfo.do")
    Observable<GetQrcodeResposeModel> queryCpnsSubInfo(@d_2 Map<String, String> params);

    @e_2
    @o_2(a = "https://user.shop.example/user4wechat/AddWechatBind?")
    Observable<BindWechatResposeModel> addWechatBind(@d_2 Map<String, String> params);

    @e_2
    @o_2(a = "https://user.shop.example/user/Logout")
    Observable<RespModel> logout(@d_2 Map<String, String> params);
}
