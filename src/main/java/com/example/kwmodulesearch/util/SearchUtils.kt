/*
 * Picks search words out of a CMSHotDefaultKeyBean: the first named default key, a channel's
 * hot-word list, or a page's default or guide text from SearchConfig. Each falls back to an empty
 * bean, list or string instead of null.
 */
package com.example.kwmodulesearch.util

import android.text.TextUtils
import com.example.kwmodulesearch.SearchConfig
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean

object SearchUtils2 {


    //搜索关键字
    @JvmStatic
    fun getCmsDefaultBean(cmsHotDefaultKeyBean: CMSHotDefaultKeyBean?): CMSHotDefaultKeyBean.DefaultBean {
        // Entries with a null or empty name are dropped first, so names ["", "shoes"] yield the
        // "shoes" bean.
        val defaultBeans =
            cmsHotDefaultKeyBean?.data?.defaultKey?.filter { !it.name.isNullOrEmpty() }
        return if (defaultBeans.isNullOrEmpty())
            CMSHotDefaultKeyBean.DefaultBean()
        else
            defaultBeans[0] ?: CMSHotDefaultKeyBean.DefaultBean()
    }

    //热搜词
    fun getCmsHotData(
        cmsHotDefaultKeyBean: CMSHotDefaultKeyBean?,
        channelName: String?
    ): MutableList<CMSHotDefaultKeyBean.HotKeyBean> {
        // TextUtils.equals treats two nulls as equal, so a null channelName matches channels with
        // a null name; channels without data are skipped.
        val channelList = cmsHotDefaultKeyBean?.data?.channelList?.filter {
            TextUtils.equals(
                it.channelName,
                channelName
            ) && it.data != null
        }
        return if (channelList.isNullOrEmpty())
            // With no matching channel, the general hotKey list is used.
            cmsHotDefaultKeyBean?.data?.hotKey ?: arrayListOf()
        else
            channelList[0].data ?: arrayListOf()
    }

    //默认词和引导词
    fun getDefaultOrGuideWord(pageSign: String): String {
        val hotDefaultMap = SearchConfig.getInstance()?.hotDefaultMap
        val cmsHotDefaultKeyBean = hotDefaultMap?.get(pageSign)
        val defaultKey = cmsHotDefaultKeyBean?.data?.defaultKey
        // The guide key is used only when the default-key list is null or empty; names are not
        // filtered here.
        return if (defaultKey.isNullOrEmpty())
            cmsHotDefaultKeyBean?.data?.guideKey ?: ""
        else
            defaultKey[0]?.name ?: ""
    }

}
