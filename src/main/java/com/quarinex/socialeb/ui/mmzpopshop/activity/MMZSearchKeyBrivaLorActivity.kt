/*
 * Sends a typed keyword either to a web page or to the product search results, and posts tracking
 * events for the shop search page. goSearch checks the default keyword first, then the hot keyword
 * list. A link starting with "http" is saved with the keyword and opened directly. Otherwise the
 * keyword is saved with an empty link and the result screen is started.
 */
package com.quarinex.socialeb.ui.mmzpopshop.activity

import android.os.Bundle
import android.text.TextUtils
import com.example.kwmodulesearch.activity.key.KwSearchKeyBrivaLorActivity
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean
import com.example.kwmodulesearch.util.SearchUtils
import app.constants.Tracker

class MMZSearchKeyBrivaLorActivity : KwSearchKeyBrivaLorActivity() {

    override fun goSearch(keyWord: String, hasGlobal: Boolean) {
        val defaultBean = defaultBean
        // The default word wins only when its name equals the keyword and its link starts with
        // "http". An empty or relative link falls through to the hot-key path.
        if (defaultBean != null && TextUtils.equals(defaultBean.name, keyWord) && !TextUtils.isEmpty(defaultBean.link) && defaultBean.link.startsWith("http")) {//默认词
            saveSearchKey(keyWord, defaultBean.link)
            SearchUtils.openH5Page(this, defaultBean.link)
        } else {
            val hotKeyBean = CMSHotDefaultKeyBean.HotKeyBean(keyWord)
            // The lookup uses HotKeyBean equality on a bean built from the keyword alone, and the
            // matched list element supplies the link.
            if (hotKeyList != null && hotKeyList!!.contains(hotKeyBean)) {
                val index = hotKeyList!!.indexOf(hotKeyBean)
                val link = hotKeyList!![index].link
                if (!TextUtils.isEmpty(link) && link.startsWith("http")) {
                    saveSearchKey(keyWord, link)
                    SearchUtils.openH5Page(this, link)
                    return
                }
                // A matched hot key without an http link changes search type 0 to 1 before the
                // normal result search.
                if (getSearchType() == 0) {
                    setSearchType(1)
                }
            }
            saveSearchKey(keyWord, "")
            val bundle = Bundle()
            bundle.putString("popid", getPopId())
            bundle.putString("key", keyWord)
            bundle.putInt("event_id", provideId())
            MMZProductSearchResultActivity.start(this, bundle)
        }
    }

    override fun reportView() {
        Tracker.postPageEvent(pageId = "288982")
    }

    override fun reportHistorySearchEvent(keyWord: String) {
        Tracker.postClickEvent(pageId = "288982", blockId = "200001",
                param = mapOf("popid" to (getPopId() ?: ""),
                        "keyword" to keyWord))
    }

    override fun reportHotSearchEvent(keyWord: String) {
        Tracker.postClickEvent(pageId = "288982", blockId = "200002",
                param = mapOf("popid" to (getPopId() ?: ""),
                        "keyword" to keyWord))
    }

    /**
     * Unlike the history and hot click events, this one sends no keyword.
     */
    override fun reportSearchClickReport(keyWord: String) {
        Tracker.postClickEvent(pageId = "288982", blockId = "200003",
                param = mapOf("popid" to (getPopId() ?: "")))
    }

}
