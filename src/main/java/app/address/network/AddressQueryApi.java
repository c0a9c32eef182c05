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
    @ra.e_2
    @ra.o_2(a = "https://address.shop.example/recvaddr4app/GetDflReceiveAddress")
    Observable<DefaultAddressRespModel> getDefaultAddress(@ra.d_2 Map<String, String> params);

    /**
     * 根据经纬度搜索POI地址列表
     * @param params 请求参数
     * @return 返回附近的地址信息列表
     */
    @ra.e_2
    @ra.o_2(a = "https://store.shop.example/poi/GetPoiListByLaLo")
    Observable<AddressNearByInfo> searchPoiByLatLng(@ra.d_2 Map<String, String> params);

    /**
     * 根据关键词搜索POI地址列表
     * @param params 请求参数
     * @return 返回搜索结果的地址信息列表
     */
    @ra.e_2
    @ra.o_2(a = "https://store.shop.example/poi/GetPoiListByKeyWord")
    Observable<AddressAssociationBean> searchPoiByKeyword(@ra.d_2 Map<String, String> params);
}
