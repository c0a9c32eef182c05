/*
 * Recounts matching products whenever the filter fragment's meta selection changes, for hosts that
 * are KwMixedSearchResultActivity with a non-null initProductRequest. The activity's request is
 * mutated in place, serialized with fastjson under the "wd" key, and sent through SearchApi on the
 * IO dispatcher once the fragment is resumed. The resulting count goes back to the activity's
 * setOkText.
 */
package com.example.kwmodulesearch.fragment

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import api.SearchApi
import com.alibaba.fastjson.JSON
import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivity
import com.example.kwmodulesearch.util.SearchUtils
import com.quarinex.component.function.net.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MetaItemClickListener(private val fragment: KwSearchFilterFragment) : KwSearchFilterFragment.FragmentCallback {

    override fun onMetaSelectedChanged(itemMap: Map<String, List<String>>?) {

        if (fragment.activity is KwMixedSearchResultActivity) {
            var activity = fragment.activity as KwMixedSearchResultActivity
            activity.initProductRequest?.let {
                fragment.lifecycleScope.launch (fragment.exception){
                    it.apply {
                        // This changes the activity's own request object, so the selected
                        // attributes and rows "0" stay on it afterwards.
                        skuMetaAttrs = SearchUtils.mapToFilterList(itemMap)
                        rows = "0"
                    }.let { productRequest ->
                        JSON.toJSONString(productRequest)
                    }.let {
                        HashMap<String, String>(16).apply {
                            // A null JSON string is sent as an empty "wd" value.
                            put("wd", it ?: "")
                        }
                    }.let {
                        // whenResumed waits for the resumed state and pauses the block while the
                        // fragment is below it.
                        fragment.whenResumed {
                            // Fetch the matching product count off the main thread
                            val data = withContext(Dispatchers.IO){
                                ApiClient.create(SearchApi::class.java).search(it)
                            }
                            data?.let {
                                // A missing content or products value reports a count of 0.
                                var count: Int = data.content?.run {
                                    products?.let {
                                        it.count
                                    }
                                } ?: 0
                                (fragment.activity as KwMixedSearchResultActivity).setOkText(count)
                            }
                        }
                    }
                }
            }
        }
    }


}
