/*
 * Rebuilds the search request's meta-attribute filters from the fragment's selection plus the
 * toggled value, reruns the search once the fragment is resumed, and feeds the result back into
 * the filter UI. The request runs on Dispatchers.IO inside whenResumed, so updateFilters, the
 * activity's OK text and refreshFilterView are updated only after it returns, back in the resumed
 * block.
 */
package com.example.kwmodulesearch.fragment

import android.text.TextUtils
import androidx.lifecycle.whenResumed
import api.SearchApi
import com.alibaba.fastjson.JSON
import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivity
import com.example.kwmodulesearch.model.SearchRequestBean
import com.example.kwmodulesearch.util.SearchUtils
import com.quarinex.component.function.net.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 负责“提交筛选后的网络请求”这一段的异步逻辑；
 * UI 更新（updateFilters）在主线程执行。
 */
internal class ApplyFilterCoroutine(
    private val bean: SearchRequestBean?,
    private val fragment: KwSearchFilterFragment,
    private val value: String?,
    private val checked: Boolean
) {

    suspend fun execute() {
        bean?.rows = "0"
        bean?.skuMetaAttrs = null

        val metaSelectedList = ArrayList<String>()
        // The selection string is added only when it is non-empty, so an empty selection leaves
        // the list without it.
        if (!TextUtils.isEmpty(SearchUtils.buildFilterString(fragment.selectList, "-2"))) {
            metaSelectedList.add(SearchUtils.buildFilterString(fragment.selectList, "-2"))
        }

        if (!TextUtils.isEmpty(value)) {
            // For value "red" this adds "-1_red"; a null or empty value adds nothing.
            metaSelectedList.add("-1_${value}")
        }

        // An empty list is still set here, not null.
        bean?.skuMetaAttrs = metaSelectedList

        // 只在 Fragment 处于 RESUMED 状态时执行
        fragment.whenResumed {
            val response = withContext(Dispatchers.IO) {
                // 在 IO 线程创建 Api 并执行请求
                val jsonString = JSON.toJSONString(bean)
                val searchApi = ApiClient.create(SearchApi::class.java)
                val wd = HashMap<String, String>(16).apply { put("wd", jsonString ?: "") }
                searchApi.search(wd)
            }

            if (response != null) {
                fragment.updateFilters(
                    response.content?.filterContent,
                    response.content?.metaAttrs,
                    SearchUtils.parseFilterMap(metaSelectedList, null),
                    KwSearchFilterFragment.getMetaSelected(fragment)
                )
                // getMetaSelected above is evaluated before this overwrite, so updateFilters sees
                // the previous value.
                fragment.metaSelected = fragment.priceFilter
                (fragment.activity as KwMixedSearchResultActivity)
                    .setOkText(response.content.products.count)

                KwSearchFilterFragment.refreshFilterView(fragment, value ?: "", checked)
            }
        }
    }
}
