/*
 * Product keyword page for the social storefront. On creation it hides the search port, sets a
 * hint and caps input at 20 characters. It also returns true for associational words, hot words
 * and history, but false for writing history. goSearch defers to the base page in mode "1". In any
 * other mode, a default keyword with an "http" link opens that page, and any other keyword is
 * saved and routed to "socialebHomeSearchResult". onResume swaps the hint whenever a share
 * parameter is present.
 */
package com.example.kwmodulesearch.activity.key

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import com.example.kwmodulesearch.util.SearchUtils
import com.quarinex.router.Router

open class KwSocialebSearchKeyProductActivity : KwSearchKeyMainActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRlSearchPort?.visibility = View.GONE
        mEdtSearch?.hint= "请输入商品编码、名称进行搜索"
        setMaxInputLength(20)
        // The filter reads getMaxInputLength after setMaxInputLength(20), so this order gives a
        // limit of 20; setFilters replaces any filters already on the field.
        mEdtSearch?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(getMaxInputLength())))
    }

    override fun pageSign(): String {
        return "SOCIALEB_PRODUCT"
    }

    override fun needAssociationalWords(): Boolean {
        return true
    }

    override fun needHot(): Boolean {
        return true
    }

    override fun needHistory(): Boolean {
        return true
    }

    override fun needWriteHistory(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(getShareParam()))
            // Runs on every resume, so this hint overrides the one set in onCreate while a share
            // parameter is non-empty, and nothing restores it.
            mEdtSearch?.hint = "分享即可赚钱~"
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntent runs after super.onNewIntent, so the base handling comes first.
        handleIntent()
    }

    override fun goSearch(keyWord: String, hasGlobal: Boolean) {
        // Mode "1" uses the default search of the base page
        if (!TextUtils.isEmpty(getSearchMode()) && TextUtils.equals("1", getSearchMode())) {
            super.goSearch(keyWord, hasGlobal)
        } else {
            if (TextUtils.equals(defaultBean?.name, keyWord) && !defaultBean?.link.isNullOrEmpty()) {
                if ((defaultBean?.link ?: "").startsWith("http")) {
                    saveSearchKey(keyWord, defaultBean?.link ?: "")
                    SearchUtils.openH5Page(this@KwSocialebSearchKeyProductActivity, defaultBean?.link ?: "")
                    return
                }
            }
            // Unlike the hot-keyword lookup on other pages, this branch never checks hot keyword
            // links before saving.
            saveSearchKey(keyWord, "")

            // CLEAR_TOP clears activities above any existing instance of the target in its task,
            // and NEW_TASK allows the launch to start or join a task.
            Router.getInstance().build("socialebHomeSearchResult")
                    .withString("key", keyWord)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(this@KwSocialebSearchKeyProductActivity)
        }
    }


}
