/*
 * Drives the search keyword page. onCreate reads the extras, builds the history row from the
 * page's saved JSON and loads hot and default words, which fill the hot tags and the box's hint.
 * Searches from the box, the keyboard, a history or hot tag, or voice all end in goSearch.
 * goSearch either opens a word's http link or saves the word and opens the result page with the
 * page's extras. History and the hot word cache are keyed by pageSign, and the need hooks switch
 * sections off, so each subclass keeps its own history and sections.
 */
package com.example.kwmodulesearch.activity.key

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.example.kwmodulesearch.R
import com.example.kwmodulesearch.SearchConfig
import com.example.kwmodulesearch.activity.SearchSpeechActivity
import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivity
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean
import com.example.kwmodulesearch.mvp.SearchRepository
import com.example.kwmodulesearch.util.ListModePrefs
import com.example.kwmodulesearch.util.SearchUtils
import com.example.kwmodulesearch.util.SearchUtils2
import com.google.android.flexbox.FlexboxLayout
import com.quarinex.component.eventbus.EventBus

/**
 * Keyword page (route kwmixkeysearch): history, hot and default words and voice input. A word
 * with an http link opens that page; any other word is saved in history and opens the result
 * page. Subclasses change the page sign, the sections shown and where goSearch goes.
 */
open class KwSearchKeyMainActivity : SearchSpeechActivity(), View.OnClickListener {

    /**
     * Public so subclasses can change the hint.
     */
    var mEdtSearch: EditText? = null
    /** The voice search bar. */
    var mRlSearchPort: View? = null
    /**
     * Hidden when history is off, empty or cleared.
     */
    var historyAllView: View? = null
    /**
     * In-memory copy of the saved history; saveSearchKey and clearHistoryClick replace it, but
     * only setHistoryView rebuilds the visible row.
     */
    var historyList: MutableList<CMSHotDefaultKeyBean.DefaultBean>? = null
    /**
     * Null until the hot word load succeeds, so linkOf finds no hot word link before that.
     */
    var hotKeyList: MutableList<CMSHotDefaultKeyBean.HotKeyBean>? = null
    /**
     * The CMS default word; its name is searched when the box is empty.
     */
    var defaultBean: CMSHotDefaultKeyBean.DefaultBean? = null
    /** True when the last search came from a history or hot tag. */
    var isShortCut = false

    private var hotAllView: View? = null
    private var flexHot: FlexboxLayout? = null
    private var rvHistory: RecyclerView? = null
    /**
     * Hot word flag, and the searchtype sent on to the result page; 0 until an extra sets it.
     */
    private var searchTypeValue = 0
    private var searchModeValue: String? = null
    private var popIdValue: String? = null
    private var shareParamValue: String? = null
    private var maxInputLength = 30
    protected var shopId: String? = null
    protected var shopName: String? = null
    protected var busType: String? = null
    protected var pageSource: String? = null

    /**
     * initData runs before the hot word load because the load's flag comes from the type extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kwsearch_activity_key_main)
        mEdtSearch = findViewById(R.id.edt_search)
        mRlSearchPort = findViewById(R.id.rl_search_port)
        historyAllView = findViewById(R.id.history_all_view)
        hotAllView = findViewById(R.id.hot_all_view)
        flexHot = findViewById(R.id.flex_hot_tag)
        rvHistory = findViewById(R.id.flex_history_tag)
        val close = findViewById<View>(R.id.search_key_close)
        // Cancel, search, clear-history and the clear-box button all go to onClick.
        for (id in intArrayOf(R.id.tv_search_cancel, R.id.tv_search_go, R.id.iv_clear_history, R.id.search_key_close)) {
            findViewById<View>(id)?.setOnClickListener(this)
        }
        mRlSearchPort?.setOnClickListener(this)
        // The search action or the Enter key starts a search; returning true consumes the event.
        mEdtSearch?.setOnEditorActionListener { _: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                searchFromBox()
                true
            } else false
        }
        mEdtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The clear button shows only while the box holds text.
                close?.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        initData()
        setHistoryView()
        // The hot section stays hidden until words arrive.
        hotAllView?.visibility = View.GONE
        if (needHot()) {
            getHotAndDefaultInfo(searchTypeValue.toString())
        }
        reportView()
        // subclasses that wait for events (the recipe page's CookBookEvent) receive them while open
        EventBus.register(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a destroyed page.
        EventBus.unregister(this)
        super.onDestroy()
    }

    protected open fun initData() {
        handleIntent()
    }

    /** Reads the page's extras and puts the incoming keyword into the box. */
    protected open fun handleIntent() {
        // With no extras, every field keeps its default.
        val extras = intent.extras ?: return
        // Pages send "type" as an int; a routed link (cmd=...&type=7) brings it as text.
        searchTypeValue = extras.get("type")?.toString()?.toIntOrNull() ?: searchTypeValue
        // getString with a default keeps the current value when a key is absent or null.
        searchModeValue = extras.getString("search_mode", searchModeValue)
        popIdValue = extras.getString("popid", popIdValue)
        shareParamValue = extras.getString("pm_id", shareParamValue)
        shopId = extras.getString("shopid", shopId)
        shopName = extras.getString("shopname", shopName)
        busType = extras.getString("bustype", busType)
        pageSource = extras.getString("search_page_source", pageSource)
        val keyword = extras.getString("keyword")
        if (!TextUtils.isEmpty(keyword)) {
            mEdtSearch?.setText(keyword)
            // Puts the cursor at the end of the prefilled word.
            mEdtSearch?.setSelection(mEdtSearch?.text?.length ?: 0)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_search_cancel -> finish()
            R.id.tv_search_go -> searchFromBox()
            R.id.iv_clear_history -> clearHistoryClick()
            R.id.search_key_close -> mEdtSearch?.setText(null)
            R.id.rl_search_port -> startRecognition()
        }
    }

    private fun searchFromBox() {
        // Trimmed, so a box of only spaces counts as empty.
        var text = mEdtSearch?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(text)) {
            // An empty box searches the default word shown as the hint.
            text = defaultBean?.name ?: ""
        }
        // Nothing happens when both the box and the default word are empty.
        if (TextUtils.isEmpty(text)) return
        // Box searches are not shortcuts; the history and hot tags set the flag to true instead.
        isShortCut = false
        reportSearchClickReport(text)
        goSearch(text, false)
    }

    /**
     * A default or hot word with an http link opens the link; otherwise the word is saved and the
     * mixed result page opens.
     */
    protected open fun goSearch(keyWord: String, hasGlobal: Boolean) {
        // E.g. a hot word whose link starts with https opens that page and is saved with its link;
        // a word with no link or another scheme goes to the result page.
        val link = linkOf(keyWord)
        if (link.startsWith("http")) {
            // Saved first, so the history entry keeps the link along with the word.
            saveSearchKey(keyWord, link)
            SearchUtils.openH5Page(this, link)
            return
        }
        saveSearchKey(keyWord, "")
        // Carries the search context on: the word, the id from provideId, the shop extras, the
        // type as text and the page source.
        val bundle = Bundle()
        bundle.putString("key", keyWord)
        bundle.putInt("event_id", provideId())
        bundle.putBoolean("search_hasGlobal", hasGlobal)
        bundle.putString("shopid", shopId)
        bundle.putString("shopname", shopName)
        bundle.putString("searchtype", searchTypeValue.toString())
        bundle.putString("search_page_source", pageSource)
        KwMixedSearchResultActivity.start(this, bundle)
    }

    private fun linkOf(keyWord: String): String {
        // The default word wins over a hot word of the same name, but only when its link is
        // non-empty.
        if (defaultBean != null && TextUtils.equals(defaultBean?.name, keyWord) && !TextUtils.isEmpty(defaultBean?.link)) {
            return defaultBean?.link ?: ""
        }
        val list = hotKeyList ?: return ""
        // indexOf compares with HotKeyBean's equals, so a match depends on what that equals checks
        // against a bean built from the word alone.
        val index = list.indexOf(CMSHotDefaultKeyBean.HotKeyBean(keyWord))
        return if (index >= 0) list[index].link ?: "" else ""
    }

    /** Puts the word first in this page's history (no repeats, at most 10 words). */
    fun saveSearchKey(key: String, link: String) {
        // Writes nothing for an empty word, or when the page neither shows nor writes history.
        if (TextUtils.isEmpty(key) || !(needHistory() || needWriteHistory())) return
        // A null parse result, as when nothing is saved yet, starts an empty list.
        val list = JSON.parseArray(ListModePrefs.getHistoryJson(this, pageSign()), CMSHotDefaultKeyBean.DefaultBean::class.java)
                ?: ArrayList()
        // Removing every entry of the same name first keeps one copy, e.g. saving b into [a, b, c]
        // gives [b, a, c].
        list.removeAll { TextUtils.equals(it.name, key) }
        val bean = CMSHotDefaultKeyBean.DefaultBean()
        bean.name = key
        bean.link = link
        list.add(0, bean)
        // Trims from the end, so an 11th word drops the oldest.
        while (list.size > 10) list.removeAt(list.size - 1)
        // Stored under pageSign, so each key page keeps its own history.
        ListModePrefs.setHistoryJson(this, pageSign(), JSON.toJSONString(list))
        historyList = list
    }

    protected open fun clearHistoryClick() {
        // Stores an empty string instead of removing the key; reading it back yields an empty
        // history.
        ListModePrefs.setHistoryJson(this, pageSign(), "")
        historyList = ArrayList()
        historyAllView?.visibility = View.GONE
    }

    protected open fun setHistoryView() {
        if (!needHistory()) {
            historyAllView?.visibility = View.GONE
            return
        }
        // Entries with an empty name stay in historyList but are not shown.
        historyList = JSON.parseArray(ListModePrefs.getHistoryJson(this, pageSign()), CMSHotDefaultKeyBean.DefaultBean::class.java)
                ?: ArrayList()
        val list = historyList?.filter { !TextUtils.isEmpty(it.name) }
        if (list.isNullOrEmpty()) {
            historyAllView?.visibility = View.GONE
            return
        }
        // History is one horizontal row of tags.
        rvHistory?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvHistory?.adapter = HistoryAdapter(list, object : HistoryClickListener {
            override fun onItemClick(name: String?) {
                // A history tap searches directly, bypassing searchFromBox, so the default word
                // fallback does not apply.
                isShortCut = true
                mEdtSearch?.setText(name)
                reportHistorySearchEvent(name ?: "")
                goSearch(name ?: "", false)
            }
        })
        historyAllView?.visibility = View.VISIBLE
    }

    /** Loads this page's hot and default words (type is the hot word flag). */
    protected open fun getHotAndDefaultInfo(type: String) {
        // A flag that is not a number becomes 0.
        SearchRepository(this).searchHotWords(type.toIntOrNull() ?: 0).subscribe({ data ->
            val bean = CMSHotDefaultKeyBean()
            bean.data = data
            // Caches the bean in SearchConfig's map under this page's sign.
            SearchConfig.getInstance().hotDefaultMap[pageSign()] = bean
            hotKeyList = data.hotKey
            // The default word is picked from the bean by SearchUtils2, and the hint is set from
            // the same bean.
            defaultBean = SearchUtils2.getCmsDefaultBean(bean)
            setHotView(hotKeyList)
            setSearchText(bean)
        }, {
            // On error the hot section is hidden, and the hint and default word stay as they were.
            hotAllView?.visibility = View.GONE
        })
    }

    protected open fun setHotView(list: MutableList<CMSHotDefaultKeyBean.HotKeyBean>?) {
        val flex = flexHot ?: return
        // Old tags are removed first, so a second load does not duplicate them.
        flex.removeAllViews()
        val words = list?.filter { !TextUtils.isEmpty(it.name) }
        // needHot is checked again here, so the hook hides the section even when words are passed
        // in.
        if (!needHot() || words.isNullOrEmpty()) {
            hotAllView?.visibility = View.GONE
            return
        }
        for (word in words) {
            // Inflated with the parent for layout params but not attached; addView attaches it.
            val tag = LayoutInflater.from(this).inflate(R.layout.kwsearch_item_key_tag, flex, false) as TextView
            tag.text = word.name
            tag.setOnClickListener {
                isShortCut = true
                mEdtSearch?.setText(word.name)
                reportHotSearchEvent(word.name)
                goSearch(word.name, false)
            }
            flex.addView(tag)
        }
        hotAllView?.visibility = View.VISIBLE
    }

    /** Shows the default word (or the guide word) as the box's hint. */
    protected open fun setSearchText(bean: CMSHotDefaultKeyBean?) {
        // E.g. an empty default name with a guideKey shows the guideKey; if both are empty, the
        // current hint stays.
        val name = SearchUtils2.getCmsDefaultBean(bean).name
        val hint = if (TextUtils.isEmpty(name)) bean?.data?.guideKey else name
        if (!TextUtils.isEmpty(hint)) {
            mEdtSearch?.hint = hint
        }
    }

    /**
     * Key of this page's history and hot word cache; subclasses return their own, e.g.
     * SEARCH_CONSULTANT.
     */
    protected open fun pageSign(): String = "SEARCH_MIXED"

    protected open fun needHot(): Boolean = true

    protected open fun needHistory(): Boolean = true

    protected open fun needAssociationalWords(): Boolean = true

    /**
     * History is written if either this hook or needHistory is true, so a page can record words
     * without showing them.
     */
    protected open fun needWriteHistory(): Boolean = true

    /**
     * The report hooks do nothing here; subclasses add their tracking.
     */
    protected open fun reportView() {}

    protected open fun reportHistorySearchEvent(keyWord: String) {}

    protected open fun reportHotSearchEvent(keyWord: String) {}

    protected open fun reportSearchClickReport(keyWord: String) {}

    fun getSearchType(): Int = searchTypeValue

    fun setSearchType(type: Int) {
        searchTypeValue = type
    }

    fun getSearchMode(): String? = searchModeValue

    fun getPopId(): String? = popIdValue

    fun getShareParam(): String? = shareParamValue

    fun getMaxInputLength(): Int = maxInputLength

    fun setMaxInputLength(length: Int) {
        maxInputLength = length
    }

    override fun updateVolume(i: Int) {}

    /**
     * Any recognition error shows a short toast and leaves the box as it was.
     */
    override fun onRecognitionError(e: Exception?) {
        Toast.makeText(this, R.string.search_voice_failed, Toast.LENGTH_SHORT).show()
    }

    override fun onRecognitionResult(text: String?) {
        // Voice text searches directly, with no click report, and isShortCut keeps its last value.
        if (TextUtils.isEmpty(text)) return
        mEdtSearch?.setText(text)
        goSearch(text ?: "", false)
    }

    interface HistoryClickListener {
        fun onItemClick(name: String?)
    }

    /**
     * Binds names from the list it is given, the filtered copy, not from historyList.
     */
    class HistoryAdapter(private val list: List<CMSHotDefaultKeyBean.DefaultBean>,
                         private val listener: HistoryClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.kwsearch_item_key_tag, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast below needs the tag layout's root to be a TextView.
            val name = list[position].name
            (holder.itemView as TextView).text = name
            // The name is captured per bind, so a recycled view gets the listener for its new
            // position.
            holder.itemView.setOnClickListener { listener.onItemClick(name) }
        }

        override fun getItemCount(): Int = list.size
    }

    companion object {
        /**
         * Starts any activity class with the bundle as extras; a null bundle starts it with none.
         */
        fun start(context: Context, bundle: Bundle?, cls: Class<*>) {
            val intent = Intent(context, cls)
            if (bundle != null) intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
