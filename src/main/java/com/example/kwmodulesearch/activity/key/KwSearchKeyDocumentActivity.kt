/*
 * Reuses the keyword page for documents under its own sign, so history and hot words stay
 * separate. onCreate swaps the hint and hides the voice bar. goSearch sends plain words to the
 * document result page with only the keyword and event id.
 */
package com.example.kwmodulesearch.activity.key

import android.os.Bundle
import android.view.View
import com.example.kwmodulesearch.activity.result.KwDocumentSearchResultActivity

/**
 * Document key page: results open the document result page. Words with an http link open the link through the base page.
 */
open class KwSearchKeyDocumentActivity : KwSearchKeyMainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after the base onCreate; a default or guide word loaded later replaces this hint
        // through setSearchText.
        mEdtSearch?.hint = "搜索文章"
        mRlSearchPort?.visibility = View.GONE
    }

    override fun pageSign(): String {
        return "SEARCH_DOCUMENT"
    }

    override fun goSearch(keyWord: String, hasGlobal: Boolean) {
        // When the word equals the default name only the default's link counts, otherwise the
        // first hot word of that name supplies it; an http link goes back to the base goSearch,
        // which opens it.
        val link = if (defaultBean?.name == keyWord) defaultBean?.link else hotKeyList?.firstOrNull { it.name == keyWord }?.link
        if (link != null && link.startsWith("http")) {
            super.goSearch(keyWord, hasGlobal)
            return
        }
        saveSearchKey(keyWord, "")
        val bundle = Bundle()
        bundle.putString("key", keyWord)
        bundle.putInt("event_id", provideId())

        KwDocumentSearchResultActivity.start(this, bundle)
    }
}
