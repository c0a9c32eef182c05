/*
 * Adds a product to the shopping cart in one of two ways. When spec is 0, the work goes to the app
 * proxy. For any other spec, the proxy's region id is read, an item string is built, and that
 * string is posted to the cart API. The login state decides whether the logged-in or the visitor
 * endpoint is used. Every request is composed with the lifecycle transformer passed at
 * construction and runs on the IO scheduler. The server's answer comes back on the main thread and
 * is shown as a toast.
 */
package app.brivalor

import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentManager
import com.example.kwmodulesearch.util.SearchUtils
import com.quarinex.component.base.RespModel
import com.quarinex.component.function.net.ApiClient
import com.trello.rxlifecycle2.LifecycleTransformer
import services.AppServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import api.CartApi

/**
 * The context is used only for toasts, and the fragment manager is used only by the proxy path.
 */
class PsdAddCartHelper(
    private val context: Context,
    private val provideId: Int,
    private val frMgr: FragmentManager,
    private val respModelLifecycleTransformer: LifecycleTransformer<RespModel>
) {

    /**
     * Both post methods compose their request with this transformer, so the owner's lifecycle
     * decides when a request stops.
     */
    fun bindToLifecycle(): LifecycleTransformer<RespModel> {
        return respModelLifecycleTransformer
    }

    private fun provideId(): Int {
        return provideId
    }

    private fun getFragmentManager(): FragmentManager {
        return frMgr
    }

    private fun getContext(): Context {
        return context
    }

    /**
     * spec 0 returns right after handing off to the proxy. Any other value subscribes to the
     * proxy's regionId stream, and each emitted value triggers one offline add with that id as
     * prid.
     */
    fun addCart(skuId: String, spec: Int) {
        if (spec == 0) {
            addCartForOnline(skuId)
            return
        }
        // When either the service instance or its appProxy is null, nothing is subscribed and
        // nothing is added.
        AppServices.getInstance()?.let {
            AppServices.getInstance().appProxy?.let {proxy->
                AppServices.getInstance().appProxy.regionId.map(IdentityFunction).subscribe { regionId ->
                    addCartForOffline(skuId, regionId)
                }
            }
        }
    }

    /**
     * 交给应用代理处理多规格加购
     */
    private fun addCartForOnline(rid: String) {
        // The skuId goes to the proxy as its first argument, together with provideId and the
        // fragment manager.
        AppServices.getInstance()?.let {
            AppServices.getInstance().appProxy?.let {proxy->
                AppServices.getInstance().appProxy.addMoreSpecCart(
                    rid,
                    provideId(),
                    getFragmentManager()
                )
            }
        }
    }

    /**
     * 拼接商品参数，按登录状态提交购物车
     */
    private fun addCartForOffline(sku: String?, prid: String) {
        // A null sku ends the call before any request is built.
        if (sku == null) {
            return
        }
        // shareKey stays null when the service or proxy is missing.
        var shareKey: String? = null
        AppServices.getInstance()?.let {
            AppServices.getInstance().appProxy?.let {proxy->
                shareKey = AppServices.getInstance().appProxy.shareKey
            }
        }
        // The fields are joined by "|", and an empty or null share key becomes "0". For example,
        // sku "A1" with no share key gives "A1|1|0|1|1|1|0".
        val p = StringBuilder()
            .append(sku)
            .append("|")
            .append(1)
            .append("|")
            .append("0")
            .append("|")
            .append("1")
            .append("|")
            .append("1")
            .append("|")
            .append("1")
            .append("|")
            .append(if (TextUtils.isEmpty(shareKey)) "0" else shareKey)
            .toString()
        // Both branches send the same p and prid but call different CartApi methods.
        if (SearchUtils.isLogin()) {
            postLoggedInCart(p, prid)
        } else {
            postAnonymousCart(p, prid)
        }
    }

    /**
     * 提交已经登录时购物车信息
     */
    private fun postLoggedInCart(
        p: String,
        prid: String
    ) {
        // uid, skey and prid are each added only when they are non-empty, so an absent value
        // leaves its key out of the map.
        val map = ArrayMap<String, String?>()
        if (!TextUtils.isEmpty(SearchUtils.getUid())) {
            map["uid"] = SearchUtils.getUid()!!
        }
        if (!TextUtils.isEmpty(SearchUtils.getSkey())) {
            map["skey"] = SearchUtils.getSkey()!!
        }
        if (!TextUtils.isEmpty(prid)) {
            map["prid"] = prid
        }
        //游客id
        AppServices.getInstance()?.let {
            AppServices.getInstance().appProxy?.let {proxy->
                map["visitkey"] = AppServices.getInstance().appProxy.visitkey
            }
        }
        map["p"] = p
        map["sourceid"] = "1" //入口id
        map["entityid"] = "8000"
        map["channelid"] = "1"
        map["platformid"] = "1" //平台id
        // The logged-in request sends version "4", while the visitor request sends "6".
        map["version"] = "4" //版本号
        // The request is subscribed on the IO scheduler and observed on the main thread, so the
        // toasts run on the UI thread.
        ApiClient.create(CartApi::class.java)
            .addCart(map)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<RespModel>
            {
                // A nonzero errno shows the server's errmsg. With errno 0, an empty errmsg shows
                // the fixed success text, and any other errmsg is shown as given.
                if (it.errno != 0) {
                    AppServices.getInstance().toast.showToast(getContext(), it.errmsg)
                } else {
                    if (TextUtils.equals("", it.errmsg)) {
                        AppServices.getInstance().toast.showToast(getContext(), "加入购物车成功")
                    } else {
                        AppServices.getInstance().toast.showToast(getContext(), it.errmsg)
                    }
                }
            }){
                // Any error in the stream shows the fixed failure text instead.
                AppServices.getInstance().toast.showToast(getContext(), "加入购物车失败")
            }

    }

    /**
     * 提交游客购物车信息
     */
    private fun postAnonymousCart(
        p: String,
        prid: String
    ) {
        // Unlike the logged-in path, the visitor request carries no uid or skey.
        val map = ArrayMap<String, String?>()
        if (!TextUtils.isEmpty(prid)) {
            map["prid"] = prid
        }
        //游客id
        AppServices.getInstance()?.let {
            AppServices.getInstance().appProxy?.let {proxy->
                map["visitkey"] = AppServices.getInstance().appProxy.visitkey
            }
        }
        map["p"] = p
        map["sourceid"] = "1" //入口id
        map["entityid"] = "8000"
        map["channelid"] = "1"
        map["platformid"] = "1" //平台id
        map["version"] = "6" //版本号
        ApiClient.create(CartApi::class.java)
            .addVisitorCart(map)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<RespModel>{
            if (it.errno != 0) {
                AppServices.getInstance().toast.showToast(getContext(), it.errmsg)
            } else {
                if (TextUtils.equals("", it.errmsg)) {
                    AppServices.getInstance().toast.showToast(getContext(), "加入购物车成功")
                } else {
                    AppServices.getInstance().toast.showToast(getContext(), it.errmsg)
                }
            }
        }){
            AppServices.getInstance().toast.showToast(getContext(), "加入购物车失败")
        }

    }

    /**
     * Returns its input unchanged, so in addCart the region id reaches addCartForOffline as
     * emitted.
     */
    internal object IdentityFunction : Function<String, String> {

        override fun apply(s: String): String {
            return s
        }
    }
}
