/*
 * Sends a submitted keyword either to a web page or to the product search result screen, built on
 * the base keyword page. goSearch checks the default keyword first and then the hot keyword list.
 * A link starting with "http" is saved with the keyword, opened as a page, and the method returns.
 * Otherwise the keyword is saved with an empty link and the result activity is started with popid,
 * key and event_id. The search port row is hidden on creation.
 */
package com.example.kwmodulesearch.activity.key

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.example.kwmodulesearch.activity.result.KwProductSearchResultActivity
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean
import com.example.kwmodulesearch.util.SearchUtils
import com.quarinex.component.util.StatisticsUtils

open class KwSearchKeyBrivaLorActivity : KwSearchKeyMainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion throws if super.onCreate leaves mRlSearchPort null.
        mRlSearchPort!!.visibility = View.GONE
    }

    override fun pageSign(): String {
        return "SEARCH_POP_SHOP"
    }

    override fun goSearch(keyWord: String, hasGlobal: Boolean) {
        // A default keyword with a web link opens that page instead of searching
        if (TextUtils.equals(defaultBean?.name, keyWord) && !defaultBean?.link.isNullOrEmpty()) {
            if ((defaultBean?.link ?: "").startsWith("http")) {
                saveSearchKey(keyWord, defaultBean?.link ?: "")
                SearchUtils.openH5Page(this@KwSearchKeyBrivaLorActivity, defaultBean?.link ?: "")
                // Only a default-keyword page open is reported here; hot-keyword page opens below
                // send no click report.
                StatisticsUtils.reportClick(
                    "160301",
                    "001",
                    "10001",
                    null,
                    "200183",
                    keyWord
                )
                return
            }
        }

        val bean = CMSHotDefaultKeyBean.HotKeyBean(keyWord)
        // The probe bean holds only the keyword, so matching depends on how HotKeyBean defines
        // equality.
        if (hotKeyList?.contains(bean) == true) {
            val link = hotKeyList?.get(hotKeyList?.indexOf(bean) ?: 0)?.link ?: ""
            if (link.startsWith("http")) {
                saveSearchKey(keyWord, link)
                SearchUtils.openH5Page(this@KwSearchKeyBrivaLorActivity, link)
                return
            }
            // A hot keyword without a web link moves search type 0 to 1 before the normal search;
            // any other type is left unchanged.
            if (getSearchType() == 0) {
                setSearchType(1)
            }
        }
        // Saved with an empty link because no page was opened.
        saveSearchKey(keyWord, "")
        val arg = Bundle()
        arg.putString("popid", getPopId())
        arg.putString("key", keyWord)
        arg.putInt("event_id", provideId())
        KwProductSearchResultActivity.start(this@KwSearchKeyBrivaLorActivity, arg)
    }
}
