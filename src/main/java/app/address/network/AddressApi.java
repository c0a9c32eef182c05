/*
 * Declares Retrofit endpoints for the address module. Each is a form-encoded POST that sends its
 * field map as form fields and delivers the JSON reply as an RxJava Observable of the given model.
 * Every annotation holds an absolute URL, so Retrofit ignores the client's base URL for these
 * calls. AddressCacheManager obtains this service through ApiClient.create and uses the
 * default-address call.
 */
package app.address.network;

import com.quarinex.socialeb.ui.address.model.AddressAssociationBean;
import com.quarinex.socialeb.ui.address.model.AddressNearByInfo;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.address.model.DefaultAddressRespModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Each method returns a cold Observable, so no request is sent until something subscribes.
 */
public interface AddressApi {

    /**
     * 获取默认地址
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("https://address.shop.example/recvaddr4app/GetDflReceiveAddress")
    Observable<DefaultAddressRespModel> getDefaultAddressRemote(@retrofit2.http.FieldMap Map<String, String> params);

    /**
     * 获取地址列表
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("https://address.shop.example/recvaddr4app/GetReceiveAddressList")
    Observable<AddressRespModel> getAddressList(@retrofit2.http.FieldMap Map<String, String> params);

    /**
     * 根据经纬度搜索POI地址列表（远程调用）
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("https://store.shop.example/poi/GetPoiListByLaLo")
    Observable<AddressNearByInfo> searchPoiByLatLngRemote(@retrofit2.http.FieldMap Map<String, String> params);

    /**
     * 根据关键词搜索POI地址列表（远程调用）
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("https://store.shop.example/poi/GetPoiListByKeyWord")
    Observable<AddressAssociationBean> searchPoiByKeywordRemote(@retrofit2.http.FieldMap Map<String, String> params);

}
