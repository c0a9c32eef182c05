/*
 * Extends a library product search-key screen: it reads a pm_id extra, restyles two headings,
 * routes submitted keywords, shows history tags and loads hot and default keywords. Unless search
 * mode is "1", goSearch opens an H5 page when the keyword matches the default word or a hot word
 * that has an http link; otherwise it saves the key and opens the search result route with pmId.
 * getHotAndDefaultInfo stores the fetched config in hotKeyList and defaultBean and caches the
 * response in SearchConfig's hotDefaultMap under pageSign(). If the request fails,
 * applyHotAndDefault reads that cache instead.
 */
package com.quarinex.socialeb.ui.home.activity

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.example.kwmodulesearch.SearchConfig
import com.example.kwmodulesearch.activity.key.KwSearchKeyMainActivity
import com.example.kwmodulesearch.activity.key.KwSocialebSearchKeyProductActivity
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean
import com.example.kwmodulesearch.util.ListModePrefs
import com.example.kwmodulesearch.util.SearchUtils
import com.example.kwmodulesearch.view.MaxHeightRecyclerView
import com.example.kwmodulesearch.view.MaxRecycleLinearManager
import com.quarinex.component.function.net.ApiClient
import com.quarinex.socialeb.R
import com.quarinex.socialeb.internal.RouteNavigator
import app.api.SearchApi
import app.constants.ApiUrls
import app.constants.Tracker
import app.constants.TrackingHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProductSearchKeyActivity : KwSocialebSearchKeyProductActivity() {

    var pmId: String? = null
    var tvHistory: TextView? = null
    var tvHot: TextView? = null
    var flexHistoryTag: MaxHeightRecyclerView? = null

    override fun initData() {
        super.initData()
        // pm_id stays null when the intent has no extras, and it is later passed unchanged to
        // openSearchResult.
        intent.extras?.let { pmId = it.getString("pm_id", null) }
        tvHistory = findViewById(R.id.typeFaceTextView3)
        tvHot = findViewById(R.id.typeFaceTextView2)
        flexHistoryTag = findViewById(R.id.flex_history_tag)

        tvHistory?.apply {
            // 设置文字颜色
            setTextColor(Color.parseColor("#333333"))
            // 设置文字大小
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // 设置字体为粗体
            paint.isFakeBoldText = true
        }
        tvHot?.apply {
            // 设置文字颜色
            setTextColor(Color.parseColor("#333333"))
            // 设置文字大小
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // 设置字体为粗体
            paint.isFakeBoldText = true
        }

    }

    override fun goSearch(keyWord: String, hasGlobal: Boolean) {
        TrackingHelper.trackEventWithValue("100", "100035", "200001", null, null)
        // Only mode "1" hands the search to the superclass; a null, empty or other mode takes the
        // custom path below.
        if (TextUtils.isEmpty(getSearchMode()) || !TextUtils.equals("1", getSearchMode())) {
            // The default word is checked first, so its link wins over a hot word with the same
            // name.
            if (null != defaultBean && TextUtils.equals(defaultBean!!.name, keyWord)) {
                if (!TextUtils.isEmpty(defaultBean!!.link) && defaultBean!!.link.startsWith("http")) {
                    saveSearchKey(keyWord, defaultBean!!.link)
                    SearchUtils.openH5Page(this, defaultBean!!.link)
                    return
                }
            }

            // Matching depends on how HotKeyBean compares to a bean built from the keyword alone.
            val hotBean: CMSHotDefaultKeyBean.HotKeyBean = CMSHotDefaultKeyBean.HotKeyBean(keyWord)
            if (null != hotKeyList && hotKeyList!!.contains(hotBean)) {
                val key = hotKeyList!!.indexOf(hotBean)
                val hotContainBean = hotKeyList!![key]
                if (null != hotContainBean) {
                    val link = hotContainBean.link
                    if (!TextUtils.isEmpty(link) && link.startsWith("http")) {
                        saveSearchKey(keyWord, link)
                        SearchUtils.openH5Page(this, link)
                        return
                    }
                }
            }
            // 每次都跳新页面再做搜索
            saveSearchKey(keyWord, "")
            // With no http link the key is saved with an empty link, and the result page opens for
            // every such search.
            RouteNavigator.openSearchResult(mContext, keyWord, pmId)
        } else
            super.goSearch(keyWord, hasGlobal)
    }

    override fun clearHistoryClick() {
        super.clearHistoryClick()
        TrackingHelper.trackEventWithValue("100", "100035", "200002", null, null)
    }

    override fun setHistoryView() {
        if (!needHistory()) return
        val json = ListModePrefs.getHistoryJson(this, pageSign())
        // The elvis fallback keeps historyList non-null when parsing yields null.
        historyList = JSON.parseArray(json, CMSHotDefaultKeyBean.DefaultBean::class.java) ?: ArrayList<CMSHotDefaultKeyBean.DefaultBean>()
        // Only the displayed list drops entries with empty names; historyList keeps them.
        val list = historyList?.filter {
            !TextUtils.isEmpty(it.name)
        }
        // The whole history block is hidden when no named entry remains.
        if (list.isNullOrEmpty()) {
            historyAllView?.visibility = View.GONE
            return
        }
        //设置标签布局管理器
        val maxRecycleLinearManager = MaxRecycleLinearManager(this, RecyclerView.HORIZONTAL, 1)
        // 禁止滚动
        maxRecycleLinearManager.setScrollEnabled(false)
        flexHistoryTag?.layoutManager = maxRecycleLinearManager

        //设置标签适配器
        flexHistoryTag?.adapter = KwSearchKeyMainActivity.HistoryAdapter(list, object : KwSearchKeyMainActivity.HistoryClickListener {
            override fun onItemClick(name: String?) {
                // A tapped tag goes through the same goSearch routing as typed input, so a tag
                // matching a linked word opens the H5 page; a null name becomes an empty string.
                goSearch(name ?: "", false)
                reportHistorySearchEvent(name ?: "")
                // 标记是否点击历史搜索
                isShortCut = true
                mEdtSearch?.setText(name)
            }
        })
        historyAllView?.visibility = View.VISIBLE
    }

    /**
     * 获取热搜词和默认词
     */
    override fun getHotAndDefaultInfo(type: String) {
        if (!needAssociationalWords()) return
        val cmsData = ApiClient.create(SearchApi::class.java).fetchHotKeys(ApiUrls.searchPageConfigJsonUrl)
        // This map runs upstream of observeOn, on the io thread, so hotKeyList and defaultBean are
        // already set when the subscriber calls setHotView.
        cmsData.map {
            hotKeyList = getCMSHotData(it)
            defaultBean = getCMSDefaultBean(it)
            // The cache is written only when SearchConfig already holds a map; this code never
            // creates one.
            if (null != SearchConfig.getInstance().hotDefaultMap) {
                SearchConfig.getInstance().hotDefaultMap[pageSign()] = it
            }
            it
        }.compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                //填充数据
                setHotView(hotKeyList)
                setSearchText(it)
            }, {
                // On a failed request the response cached for this pageSign is reused; when
                // nothing is cached, the view is left unchanged.
                applyHotAndDefault()
            })
    }

    private fun applyHotAndDefault() {
        val hotDefaultBean = SearchConfig.getInstance().hotDefaultMap?.let {
            it[pageSign()]
        }
        if (null == hotDefaultBean) return
        hotKeyList = getCMSHotData(hotDefaultBean)
        setHotView(hotKeyList)
        defaultBean = getCMSDefaultBean(hotDefaultBean)
        setSearchText(hotDefaultBean)
    }

    override fun reportHistorySearchEvent(keyWord: String) {
        // The keyword is not included in the click event.
        Tracker.postClickEvent(pageId = "100035", blockId = "200003")
    }

    override fun reportView() {
        Tracker.postPageEvent(pageId = "100035")
    }

    companion object {
        fun getCMSHotData(cmsHotDefaultKeyBean: CMSHotDefaultKeyBean?): MutableList<CMSHotDefaultKeyBean.HotKeyBean> {
            // An empty list is returned when the response, its data or its hotKey list is null.
            return cmsHotDefaultKeyBean?.data?.hotKey ?: ArrayList()
        }

        fun getCMSDefaultBean(cmsHotDefaultKeyBean: CMSHotDefaultKeyBean?): CMSHotDefaultKeyBean.DefaultBean {
            // Entries with empty names are removed in place from the response's own list, so a
            // cached response stays pruned. For example, names "" and "shoes" leave only "shoes",
            // which is returned. A null or empty list, or one where every name is empty, yields a
            // new DefaultBean.
            return cmsHotDefaultKeyBean?.data?.defaultKey?.takeIf { list: MutableList<CMSHotDefaultKeyBean.DefaultBean> ->
                list.isNotEmpty()
            }?.let { defaultKeys ->
                // 去掉名称为空的默认词
                val iterator = defaultKeys.iterator()
                while (iterator.hasNext()) {
                    if (TextUtils.isEmpty(iterator.next().name)) {
                        iterator.remove()
                    }
                }
                return@let defaultKeys.getOrNull(0)
            } ?: CMSHotDefaultKeyBean.DefaultBean()
        }
    }
}
