/*
 * Sends search key-page and result-page tracking events through AppServices' moduleTracker by
 * chaining start, module, page and params before send, sendClick or sendExposure. Page-view
 * methods take search type and type id from callers, while click and exposure methods read them
 * and the keyword from the SearchConfig singleton, so that config should be filled first. Each
 * chain uses safe calls, so nothing is sent when AppServices or its tracker is null.
 */
package com.example.kwmodulesearch.util

import android.view.View
import com.example.kwmodulesearch.SearchConfig
import services.AppServices

/**
 *搜索页埋点工具类
 */
object TrackUtil {

    /**
     * A null searchType is sent as an empty string, e.g. (null, 3) gives searchtype "" and stypeid
     * "3".
     */
    fun postKeyPageEventId(searchType: String?, typeId: Int) {
        val params: MutableMap<String, String> = HashMap()
        params["searchtype"] = searchType ?: ""
        params["stypeid"] = typeId.toString()
        AppServices.getInstance()
            ?.moduleTracker?.start()
            ?.module("001")
            ?.page("160301")
            ?.params(params)
            ?.send()
    }

    fun postKeyClickEventId(clickId: String, clickParams: Map<String, String>?) {
        val params: MutableMap<String, String> = HashMap()
        // Key-page clicks read searchKeyType and searchKeyTypeId rather than the searchType and
        // typeId used by result-page methods.
        params["searchtype"] = SearchConfig.getInstance().searchKeyType ?: ""
        params["stypeid"] = SearchConfig.getInstance().searchKeyTypeId.toString()
        AppServices.getInstance()
            ?.moduleTracker?.start()
            ?.module("001")
            ?.page("160301")
            ?.params(params)
            ?.clickId(clickId)
            ?.position("0")
            ?.extras(clickParams)
            ?.sendClick()
    }

    fun postResultPageEventId(searchType: String?, typeId: Int) {
        val params = HashMap<String, String>()
        params["searchtype"] = searchType ?: ""
        params["stypeid"] = typeId.toString()
        // The result-page view also carries the current kewWord.
        params["keyword"] = SearchConfig.getInstance().kewWord ?: ""
        AppServices.getInstance()?.moduleTracker?.start()?.module("001")
            ?.page("280136")?.params(params)?.send()
    }

    fun postResultClickEventId(clickId: String, clickParams: Map<String, String>?) {
        // Delegates with position 0 and no cpm map.
        postClickEventId(clickId, 0, null, clickParams)
    }

    fun postClickEventId(
        clickId: String,
        position: Int,
        cpm: Map<String, String>?,
        clickParams: Map<String, String>?
    ) {
        // Null page params make postClickEventId2 build its params from SearchConfig.
        postClickEventId2(null, clickId, position, cpm, clickParams)
    }

    fun postClickEventId2(
        pageParams: Map<String, String>?,
        clickId: String,
        position: Int,
        cpm: Map<String, String>?,
        clickParams: Map<String, String>?
    ) {
        val param = HashMap<String, String>()
        param["searchtype"] = SearchConfig.getInstance().searchType ?: ""
        param["stypeid"] = SearchConfig.getInstance().typeId.toString()
        param["keyword"] = SearchConfig.getInstance().kewWord ?: ""

        // A non-null pageParams replaces the SearchConfig params rather than merging, so callers
        // must include searchtype, stypeid and keyword themselves if they want them sent.
        AppServices.getInstance()?.moduleTracker?.start()?.module("001")
            ?.params(pageParams ?: param)
            ?.page("280136")
            ?.clickId(clickId)
            ?.position(position.toString())
            ?.extras(clickParams)
            ?.extras2(cpm)
            ?.sendClick()
    }

    fun postExposureEvent(
        view: View,
        viewIndex: Int,
        position: Int,
        params: Map<String, String>?,
        cpm: Map<String, String>?
    ) {
        // Same three params as result-page clicks, with a fixed click id; the tracker also gets
        // the view and its index.
        val param = HashMap<String, String>()
        param["searchtype"] = SearchConfig.getInstance().searchType ?: ""
        param["stypeid"] = SearchConfig.getInstance().typeId.toString()
        param["keyword"] = SearchConfig.getInstance().kewWord ?: ""

        AppServices.getInstance()?.moduleTracker?.start()?.module("001")
            ?.page("280136")
            ?.params(param)
            ?.clickId("200143")
            ?.position(position.toString())
            ?.extras(params)
            ?.extras2(cpm)
            ?.sendExposure(view, viewIndex)
    }

}
