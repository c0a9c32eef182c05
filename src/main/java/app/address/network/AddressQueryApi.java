package app.address.network;

import com.quarinex.socialeb.ui.address.model.AddressAssociationBean;
import com.quarinex.socialeb.ui.address.model.AddressNearByInfo;
import com.quarinex.socialeb.ui.address.model.DefaultAddressRespModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 地址查询相关API
 * 包含默认地址、POI搜索等查询接口
 */
public interface AddressQueryApi {

    /**
     * 获取默认地址
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("https://address.shop.example/recvaddr4app/GetDflReceiveAddress")
    Observable<DefaultAddressRespModel> getDefaultAddress(@retrofit2.http.FieldMap Map<String, String> params);

    /**
     * 根据经纬度搜索POI地址列表
     * @param params 请求参数
     * @return 返回附近的地址信息列表
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("https://store.shop.example/poi/GetPoiListByLaLo")
    Observable<AddressNearByInfo> searchPoiByLatLng(@retrofit2.http.FieldMap Map<String, String> params);

    /**
     * 根据关键词搜索POI地址列表
     * @param params 请求参数
     * @return 返回搜索结果的地址信息列表
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("https://store.shop.example/poi/GetPoiListByKeyWord")
    Observable<AddressAssociationBean> searchPoiByKeyword(@retrofit2.http.FieldMap Map<String, String> params);
}
