/*
 * loadData builds a search request for one shop sorted by onShelfTime, sends it as JSON under the
 * wd key and turns the returned rows into header and product wrappers. requestBean.start and
 * lastDate persist across calls: start moves by the rows received so the next page continues where
 * this one ended. lastDate lets a page that begins with the previous page's date skip a duplicate
 * header. A first load resets both, and onLoadMore asks for the next page.
 */
package com.quarinex.kwmodulepopshop.viewmodel

import androidx.lifecycle.MutableLiveData
import app.brivalor.api.ApiProvider
import com.alibaba.fastjson.JSON
import com.example.kwmodulesearch.model.SearchRequestBean
import com.example.kwmodulesearch.model.SearchResponseBean.ProductRow
import com.quarinex.component.base.vm.BaseViewModel
import com.quarinex.component.base.vm.LevelList
import com.quarinex.kwmodulepopshop.bean.PsdNewWrapper
import rxutil.RxSchedulers

/**
 * A shop's new arrivals, newest first, in pages of 20: each shelf date starts with a date header
 * (type 0) followed by its products (type 1; the adapter turns them into grid cells).
 */
class PsdTabProductNewViewModel : BaseViewModel() {

    private val pageSize = 20
    private var shopId = ""
    private val requestBean = SearchRequestBean()
    private var lastDate: String? = null

    val productLiveData = MutableLiveData<LevelList<PsdNewWrapper>>()

    fun setShopId(shopId: String) {
        this.shopId = shopId
    }

    fun loadData(isFirst: Boolean) {
        // The shop, page size and sort are rewritten on every call, so a setShopId before a first
        // load takes effect.
        requestBean.skuCooperatorId = shopId
        requestBean.rows = pageSize.toString()
        requestBean.sortInfos = listOf(SearchRequestBean.SoftInfo(false, "onShelfTime"))
        // Only a first load rewinds paging; a load-more keeps the start and last date left by the
        // previous page.
        if (isFirst) {
            requestBean.start = 0
            lastDate = null
        }
        val param = HashMap<String, String>(1)
        param["wd"] = JSON.toJSONString(requestBean)
        ApiProvider.get().searchProducts(param)
            .compose(RxSchedulers.applySchedulers())
            .subscribe({
                val rows = it.content?.products?.rows ?: emptyList<ProductRow>()
                // Advances by the rows actually received: pages of 20, 20 and 7 give starts of 0,
                // 20, 40 and then 47.
                requestBean.start += rows.size
                // A page shorter than 20 ends paging. A page of exactly 20 keeps it open, so one
                // further empty page may be fetched.
                setHasMore(rows.size >= pageSize)
                val items = ArrayList<PsdNewWrapper>()
                for (row in rows) {
                    // Rows without a date become an empty string and are grouped under a header
                    // whose time is empty.
                    val date = row.onShelfTime ?: ""
                    // Dates A, A, B give header A, product, product, header B, product. If the
                    // next page starts with B, it adds no header.
                    if (date != lastDate) {
                        val header = PsdNewWrapper(0, null)
                        header.time = date
                        items.add(header)
                        lastDate = date
                    }
                    items.add(PsdNewWrapper(1, row))
                }
                val levelList = LevelList<PsdNewWrapper>()
                levelList.level = if (isFirst) LevelList.Level.REFRESH else LevelList.Level.LOAD_MORE
                levelList.data = items
                // The empty state appears only on a first load; an empty load-more leaves the
                // content shown.
                if (isFirst && items.isEmpty()) showEmpty() else showContent()
                productLiveData.value = levelList
            }, {
                // A failure on any page, first or later, goes to the error state, and start does
                // not move.
                showError(it)
            })
    }

    override fun onLoadMore() {
        super.onLoadMore()
        loadData(false)
    }
}
