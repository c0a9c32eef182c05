package com.quarinex.socialeb.ui.mmzpopshop.activity

import android.os.Bundle
import android.text.TextUtils
import com.example.kwmodulesearch.activity.key.KwSearchKeyBrivaLorActivity
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean
import com.example.kwmodulesearch.util.SearchUtils
import report.postClickEvent
import report.postPageEvent

class MMZSearchKeyBrivaLorActivity : KwSearchKeyBrivaLorActivity() {

    /**
     * Checks run in a fixed order: default-word link, then hot-key link, then the native result
     * page. A keyword only opens an H5 page when the stored link starts with "http".
     */
    override fun goSearch(keyWord: String, hasGlobal: Boolean) {
        val defaultBean = defaultBean
        if (defaultBean != null && TextUtils.equals(defaultBean.name, keyWord) && !TextUtils.isEmpty(defaultBean.link) && defaultBean.link.startsWith("http")) {//默认词
            saveHistory(keyWord, defaultBean.link)
            SearchUtils.openH5Page(this, defaultBean.link)
        } else {
            val hotKeyBean = CMSHotDefaultKeyBean.HotKeyBean(keyWord)
            // The hot key is found by comparing against a bean built from the keyword alone, so
            // matching depends on how HotKeyBean defines equality.
            if (hotKeys() != null && hotKeys()!!.contains(hotKeyBean)) {
                val index = hotKeys()!!.indexOf(hotKeyBean)
                val link = hotKeys()!![index].link
                if (!TextUtils.isEmpty(link) && link.startsWith("http")) {
                    saveHistory(keyWord, link)
                    SearchUtils.openH5Page(this, link)
                    return
                }
                // A matched hot key with no usable link falls through to the result page below.
                if (currentPage() == 0) {
                    loadDefaultKeys(1)
                }
            }
            saveHistory(keyWord, "")
            val bundle = Bundle()
            bundle.putString("popid", brivaLorId())
            bundle.putString("key", keyWord)
            bundle.putInt("event_id", provideId())
            MMZProductSearchResultActivity.start9(this, bundle)
        }
    }

    override fun reportView() {
        postPageEvent(pageId = "288982")
    }

    override fun reportHistorySearchEvent(keyWord: String) {
        // A missing shop id is reported as an empty string, never dropped.
        postClickEvent(pageId = "288982", clickId = "200001",
                params = mapOf("popid" to (brivaLorId() ?: ""),
                        "keyword" to keyWord))
    }

    override fun reportHotSearchEvent(keyWord: String) {
        postClickEvent(pageId = "288982", clickId = "200002",
                params = mapOf("popid" to (brivaLorId() ?: ""),
                        "keyword" to keyWord))
    }

    override fun reportSearchClickReport(keyWord: String) {
        // Unlike the history and hot clicks, this event carries no keyword.
        postClickEvent(pageId = "288982", clickId = "200003",
                params = mapOf("popid" to (brivaLorId() ?: "")))
    }

}
