package app.address.network;

import com.quarinex.socialeb.ui.address.model.AddressAssociationBean;
import com.quarinex.socialeb.ui.address.model.AddressNearByInfo;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.address.model.DefaultAddressRespModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 * These paths repeat AddressConstants.ApiUrls as literals, so changing a base there does not reach
 * them. AddressCacheManager.fetchRemoteAddress calls getDefaultAddressRemote after adding uid and
 * skey to params.
 */
public interface AddressApi {

    /**
     * 获取默认地址
     */
    @ra.e_2
    @ra.o_2(a = "https://address.shop.example/recvaddr4app/GetDflReceiveAddress")
    Observable<DefaultAddressRespModel> getDefaultAddressRemote(@ra.d_2 Map<String, String> params);

    /**
     * 获取地址列表
     */
    @ra.e_2
    @ra.o_2(a = "https://address.shop.example/recvaddr4app/GetReceiveAddressList")
    Observable<AddressRespModel> getAddressList(@ra.d_2 Map<String, String> params);

    /**
     * 根据经纬度搜索POI地址列表（远程调用）
     */
    @ra.e_2
    @ra.o_2(a = "https://store.shop.example/poi/GetPoiListByLaLo")
    Observable<AddressNearByInfo> searchPoiByLatLngRemote(@ra.d_2 Map<String, String> params);

    /**
     * 根据关键词搜索POI地址列表（远程调用）
     */
    @ra.e_2
    @ra.o_2(a = "https://store.shop.example/poi/GetPoiListByKeyWord")
    Observable<AddressAssociationBean> searchPoiByKeywordRemote(@ra.d_2 Map<String, String> params);

}
