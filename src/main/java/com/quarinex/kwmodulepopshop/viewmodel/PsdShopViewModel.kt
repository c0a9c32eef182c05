/*
 * Loads a store's details and whether the current account follows it, and follows or unfollows the
 * store, publishing each result to its own LiveData for the screen to observe. The two read calls,
 * loadShopInfo and checkKeepStore, each use a flag that is set only while a network is available.
 * After one call made online, later calls do nothing, but a call made offline can still be
 * repeated. Follow and unfollow are never blocked and send the account's uid and skey with the
 * business id. Failed requests post nothing.
 */
package com.quarinex.kwmodulepopshop.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.brivalor.api.ApiProvider
import com.quarinex.component.util.DeviceUtils
import com.quarinex.kwmodulepopshop.BrivaLorConfig
import com.quarinex.kwmodulepopshop.bean.PsdShopInfoBean
import com.quarinex.kwmodulepopshop.util.parsedata.ResponseTransformers
import rxutil.RxSchedulers
import services.AppServices
import org.json.JSONObject
import app.brivalor.JsonUtils

class PsdShopViewModel : ViewModel() {

    val showInfoLiveData = MutableLiveData<PsdShopInfoBean>()

    /**
     * Only ever set to true, after a follow request answers with errno "0".
     */
    val keepStoreLiveData = MutableLiveData<Boolean>()

    val unKeepStoreLiveData = MutableLiveData<Boolean>()

    /**
     * True when the business id is in the returned Shops list, false otherwise.
     */
    val checkKeepStoreLiveData = MutableLiveData<Boolean>()

    private var loadShopInfoOnce = false

    fun loadShopInfo(businessId: String) {
        if (loadShopInfoOnce){
            return
        }
        if (DeviceUtils.isNetworkAvailable(AppServices.getInstance().appProxy.getContext())) { //有网情况才记录
            // The flag is set before the request finishes, so a request that fails still blocks
            // later loads for this ViewModel.
            loadShopInfoOnce = true;
        }
        val map = HashMap<String, String>(1)
        map["business_id"] = businessId
        ApiProvider.get().getStoreDetail(map)
                .compose(ResponseTransformers.transformDataObject(PsdShopInfoBean::class.java))
                .compose(RxSchedulers.applySchedulers())
                .subscribe({
                    showInfoLiveData.value = it
                }, {

                })
    }


    private var checkKeepStoreOnce = false

    fun checkKeepStore(businessId: String) {
        if (checkKeepStoreOnce){
            return;
        }
        if (DeviceUtils.isNetworkAvailable(AppServices.getInstance().appProxy.getContext())) { //有网情况才记录
            checkKeepStoreOnce = true;
        }
        // The check sends source "1", while keepStore and unKeepStore send source "2".
        val map = mapOf(
                "source" to "1",
                "item" to businessId,
                "uid" to AppServices.getInstance().authAccount.uid,
                "skey" to AppServices.getInstance().authAccount.skey
        )
        ApiProvider.get().checkShopAttention(map)
                .compose(ResponseTransformers.transformDataObject(String::class.java))
                .compose(RxSchedulers.applySchedulers())
                .subscribe({
                    // The response data comes as a raw string whose Shops field holds a JSON list
                    // of ids. For example, Shops ["12","34"] with businessId "34" posts true.
                    val jsonObject = JSONObject(it)
                    val shops = jsonObject.optString("Shops")
                    val list = JsonUtils.parseStringList(shops)
                    checkKeepStoreLiveData.value = list.contains(businessId)
                }, {

                })
    }

    fun keepStore(businessId: String) {
        val map = mapOf(
                "source" to "2",
                "item" to businessId,
                "uid" to AppServices.getInstance().authAccount.uid,
                "skey" to AppServices.getInstance().authAccount.skey
        )
        // There is no transformDataObject step here, so the raw response body is read directly for
        // errno.
        ApiProvider.get().setShopAttention(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe({
                    val jsonObject = JSONObject(it)
                    val string = jsonObject.optString("errno")
                    // Any errno other than "0" leaves keepStoreLiveData untouched, so observers
                    // see no change.
                    if (string == "0") {
                        keepStoreLiveData.value = true
                    }
                }, {

                })
    }

    fun unKeepStore(businessId: String) {
        val map = mapOf(
                "source" to "2",
                "item" to businessId,
                "uid" to AppServices.getInstance().authAccount.uid,
                "skey" to AppServices.getInstance().authAccount.skey
        )

        ApiProvider.get().cancelShopAttention(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe({
                    val jsonObject = JSONObject(it)
                    val string = jsonObject.optString("errno")
                    if (string == "0") {
                        // As with keepStore, only errno "0" posts a value, and it is always true.
                        unKeepStoreLiveData.value = true
                    }
                }, {

                })
    }
}
