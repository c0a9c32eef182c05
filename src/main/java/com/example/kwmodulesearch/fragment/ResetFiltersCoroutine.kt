/*
 * Sends the search request with its meta-attribute filters cleared. Once the fragment is resumed
 * and the call on Dispatchers.IO returns, it refills the filter UI with the given filters map and
 * updates the activity's OK text.
 */
package com.example.kwmodulesearch.fragment

import androidx.lifecycle.whenResumed
import api.SearchApi
import com.alibaba.fastjson.JSON
import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivity
import com.example.kwmodulesearch.model.SearchRequestBean
import com.quarinex.component.function.net.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 仅负责“重置筛选”的网络请求部分。
 * UI 更新通过 whenResumed 在 Fragment 处于 RESUMED 状态时执行。
 */
internal class ResetFiltersCoroutine(
    private val bean: SearchRequestBean,
    private val fragment: KwSearchFilterFragment,
    private val filters: HashMap<String, List<String>>
) {

    suspend fun execute() {
        bean.rows = "0"
        bean.skuMetaAttrs = null

        // 构造请求参数
        val jsonString = JSON.toJSONString(bean)
        // The JSON is built before whenResumed, so changes made to bean after this point are not
        // sent.
        val wd = HashMap<String, String>(16).apply { put("wd", jsonString ?: "") }

        fragment.whenResumed {
            val response = withContext(Dispatchers.IO) {
                val searchApi = ApiClient.create(SearchApi::class.java)
                searchApi.search(wd)
            }

            // A null response leaves the fragment and metaSelected unchanged.
            if (response != null) {
                fragment.updateFilters(
                    response.content.filterContent,
                    response.content.metaAttrs,
                    filters,
                    KwSearchFilterFragment.getMetaSelected(fragment)
                )
                // Cleared only after getMetaSelected has already been read as an argument above.
                fragment.metaSelected = null
                (fragment.activity as KwMixedSearchResultActivity)
                    .setOkText(response.content.products.count)
            }
        }
    }
}
