/*
 * Loads a shop's products in pages through the search API and keeps the last request, so that
 * refresh and load-more can send it again. Each call sets the shop id and page size on the request
 * and resets start to 0 on refresh. It then sends the request as JSON under "wd" and moves start
 * forward by the rows it receives. The results go out through one reused LevelList, marked REFRESH
 * or LOAD_MORE, with an END_TAG row added after the last page. The view state is set through
 * BaseViewModel's showEmpty, showContent, showError and showNoNetwork.
 */
package com.quarinex.kwmodulepopshop.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.example.kwmodulesearch.model.SearchRequestBean
import com.example.kwmodulesearch.model.SearchResponseBean.ProductRow
import com.quarinex.component.base.vm.BaseViewModel
import com.quarinex.component.base.vm.LevelList
import com.quarinex.component.util.DeviceUtils
import rxutil.RxSchedulers
import services.AppServices
import app.brivalor.api.ApiProvider

class PsdTabProductViewModel : BaseViewModel() {

    private var searchRequestBean: SearchRequestBean? = null

    private val pageSize = 20

    val productLiveData = MutableLiveData<LevelList<ProductRow>>()

    /**
     * The same instance is posted each time, with its level and data replaced, rather than a new
     * list.
     */
    private val levelList = LevelList<ProductRow>()

    var shopId = ""

    fun refresh() {
        if (searchRequestBean != null) {
            // Does nothing until loadProducts has been called once.
            loadProducts(searchRequestBean!!, true)
        }
    }

    fun loadProducts(requestBean: SearchRequestBean, isRefresh: Boolean) {
        // The request is stored before the network check, so a refresh after going offline repeats
        // the same request.
        this.searchRequestBean = requestBean;
        requestBean.skuCooperatorId = shopId
        requestBean.rows = pageSize.toString()
        if (isRefresh) {
            requestBean.start = 0
        }
        if (!DeviceUtils.isNetworkAvailable(AppServices.getInstance().appProxy.getContext())) {
            showNoNetwork()
        } else {
            val jsonString = JSON.toJSONString(requestBean)
            val param = HashMap<String, String>(1)
            param["wd"] = jsonString
            ApiProvider.get().searchProducts(param)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe({
                        val productRows = ArrayList<ProductRow>()
                       // A null content, products or rows value counts as an empty page.
                       val products =  it.content?.products?.rows ?: emptyList<ProductRow>()
                        productRows.addAll(products)

                        // Example: start 0 with 20 rows gives start 20 and hasMore true. A
                        // following page of 7 rows gives start 27 and hasMore false.
                        requestBean.start += productRows.size
                        var hasMore = productRows.size >= pageSize
                        setHasMore(hasMore)
                        //加尾巴
                        if (!hasMore) {
                            // On refresh, END_TAG is added only when rows came back, so an empty
                            // first page stays empty and shows the empty state below. On
                            // load-more, the tag is added even when no rows came back.
                            if (isRefresh && productRows.size > 0) {
                                val endRow = ProductRow()
                                endRow.skuId = "END_TAG"
                                productRows.add(endRow)
                            } else if (!isRefresh) {
                                val endRow = ProductRow()
                                endRow.skuId = "END_TAG"
                                productRows.add(endRow)
                            }
                        }
                        levelList.level = if (isRefresh) LevelList.Level.REFRESH else LevelList.Level.LOAD_MORE
                        levelList.data = productRows
                        if (isRefresh && productRows.isEmpty()) {
                            showEmpty()
                        } else {
                            showContent()
                        }
                        this.productLiveData.value = levelList

                    }, {
                        showError(it)
                    })
        }

    }

    override fun onLoadMore() {
        super.onLoadMore()
        if (searchRequestBean != null) {
            // Continues from the stored start value without resetting it.
            loadProducts(searchRequestBean!!, false)
        }
    }
}
