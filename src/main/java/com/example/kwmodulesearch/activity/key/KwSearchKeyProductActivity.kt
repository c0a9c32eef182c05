/*
 * Tailors the main key page for product search: it changes the hint, hides one row and names its
 * page. Each submitted keyword goes either back to the base page or into a product result page
 * that carries the shop context.
 */
package com.example.kwmodulesearch.activity.key

import android.os.Bundle
import android.view.View
import com.example.kwmodulesearch.activity.result.KwProductSearchResultActivity

/**
 * Product key page: opened from the product result page, results go back to a product result page. Words with an http link open the link through the base page.
 */
open class KwSearchKeyProductActivity : KwSearchKeyMainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mEdtSearch?.hint = "搜索商品"
        mRlSearchPort?.visibility = View.GONE
    }

    override fun pageSign(): String {
        return "SEARCH_PRODUCT"
    }

    override fun goSearch(keyWord: String, hasGlobal: Boolean) {
        // The default keyword wins when its name matches; otherwise the first hot key with that
        // name supplies the link. No match gives null, so the keyword goes to the product result
        // page.
        val link = if (defaultBean?.name == keyWord) defaultBean?.link else hotKeyList?.firstOrNull { it.name == keyWord }?.link
        if (link != null && link.startsWith("http")) {
            super.goSearch(keyWord, hasGlobal)
            return
        }
        // Any keyword that does not take the link branch is saved to the history before the result
        // page opens.
        saveSearchKey(keyWord, "")
        val bundle = Bundle()
        bundle.putString("key", keyWord)
        bundle.putInt("event_id", provideId())
        bundle.putBoolean("search_hasGlobal", hasGlobal)
        bundle.putString("shopid", shopId)
        bundle.putString("shopname", shopName)
        bundle.putString("bustype", busType)
        KwProductSearchResultActivity.start(this, bundle)
    }
}
