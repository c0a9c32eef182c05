/*
 * Builds the pages of a tabbed search-result pager, one Fragment per entry in tags, in list order.
 * getItem reads the entry's numeric type and selects a fragment kind, configuring it with the
 * Bundle stored in params under that type written as a string key. getCount derives the page count
 * from tags, so positions passed to getItem stay within the list. setPrimaryItem records which
 * page the pager currently shows, so outside code can reach it through currentFragment.
 */
package com.example.kwmodulesearch.adapter

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.example.kwmodulesearch.fragment.KwConsultantSearchResultFragment
import com.example.kwmodulesearch.fragment.KwCourseSearchResultFragment
import com.example.kwmodulesearch.fragment.KwDocumentSearchResultFragment
import com.example.kwmodulesearch.fragment.KwH5SearchFragment
import com.example.kwmodulesearch.fragment.KwProductSearchResultFragment
import com.example.kwmodulesearch.fragment.KwRecipeSearchResultFragment
import com.example.kwmodulesearch.fragment.KwShopSearchResultFragment
import com.example.kwmodulesearch.fragment.KwStoreSearchResultFragment
import com.example.kwmodulesearch.model.MixedSearchResponseBean
import com.quarinex.router.Router

/**
 * behavior is handed unchanged to FragmentStatePagerAdapter; params keys must be the decimal text
 * of a tag type, such as "5" for type 5.
 */
class KwBaseFragmentPagerAdapter(private val mContext: Context,
                                 fm: FragmentManager,
                                 behavior: Int,
                                 private var tags: List<MixedSearchResponseBean.RowsBean>?,
                                 private var params: Map<String, Bundle>?)
    : FragmentStatePagerAdapter(fm, behavior) {

    /**
     * Stays null until the pager first calls setPrimaryItem; afterwards it holds the page last
     * made primary.
     */
    var currentFragment: Fragment? = null

    override fun getItem(position: Int): Fragment {
        // Fallback page: a blank Fragment is returned when tags is null, the type matches no
        // branch, or params has no Bundle for that type. For example, a tag of type 11 yields this
        // empty page.
        var mFragment: Fragment = Fragment()
        when (tags?.get(position)?.type) {
            1 -> {
                // Product results receive the whole Bundle plus the tag's title and type, with
                // type falling back to 0 if null.
                params?.get("1")?.let {
                    mFragment =
                            KwProductSearchResultFragment.newInstance(it, tags?.get(position)?.title,
                                    tags?.get(position)?.type ?: 0)
                }
            }
            2 -> {
                params?.get("2")?.let {
                    // Types 2, 3, 4 and 9 all open the same web-page fragment, differing only in
                    // the URL taken from "search_url"; getString gives null when that key is
                    // absent.
                    val url = it.getString("search_url")
                    mFragment = KwH5SearchFragment.getInstance(url, tags?.get(position)?.title,
                            tags?.get(position)?.type ?: 0)
                }
            }
            3 -> {
                params?.get("3")?.let {
                    val url = it.getString("search_url")
                    mFragment = KwH5SearchFragment.getInstance(url, tags?.get(position)?.title,
                            tags?.get(position)?.type ?: 0)
                }
            }
            4 -> {
                params?.get("4")?.let {
                    val url = it.getString("search_url")
                    mFragment = KwH5SearchFragment.getInstance(url, tags?.get(position)?.title,
                            tags?.get(position)?.type ?: 0)
                }
            }
            5 -> {
                params?.get("5")?.let {
                    mFragment = KwShopSearchResultFragment.newInstance(it, tags?.get(position)?.title,
                            tags?.get(position)?.type ?: 0)
                }
            }
            6 -> {
                params?.get("6")?.let {
                    mFragment = KwConsultantSearchResultFragment.newInstance(it, tags?.get(position)?.title,
                            tags?.get(position)?.type ?: 0)
                }
            }
            7 -> {
                params?.get("7")?.let {
                    mFragment = KwStoreSearchResultFragment.newInstance(it, tags?.get(position)?.title,
                            tags?.get(position)?.type ?: 0)
                }
            }
            8 -> {
                params?.get("8")?.let {
                    mFragment = KwDocumentSearchResultFragment.newInstance(it, tags?.get(position)?.title,
                            tags?.get(position)?.type ?: 0)
                }
            }
            9 -> {
                params?.get("9")?.let {
                    val url = it.getString("search_url")
                    mFragment = KwH5SearchFragment.getInstance(url, tags?.get(position)?.title,
                            tags?.get(position)?.type ?: 0)
                }
            }
            10 -> {
                params?.get("10")?.let {
                    // Types 10 and 17 pass only the Bundle, without the tag's title or type.
                    mFragment = KwRecipeSearchResultFragment.newInstance3(it)
                }
            }
            17 -> {
                params?.get("17")?.let {
                    mFragment = KwCourseSearchResultFragment.newInstance2(it)
                }
            }
            18 -> {
                params?.get("18")?.let {
                    // Types 18 to 20 obtain their fragment by Router path rather than a direct
                    // constructor; a null or non-Fragment result from navigation makes the cast
                    // throw.
                    mFragment = Router.getInstance().build("search_product_result").withBundle(it).navigation(mContext) as Fragment
                }
            }
            19 -> {
                params?.get("19")?.let {
                    mFragment = Router.getInstance().build("search_store_result").withBundle(it).navigation(mContext) as Fragment
                }
            }
            20 -> {
                params?.get("20")?.let {
                    mFragment = Router.getInstance().build("search_pop_product_result").withBundle(it).navigation(mContext) as Fragment
                }
            }
        }
        return mFragment
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // Stored before calling super so currentFragment already points at the new page while the
        // base class switches the primary item.
        currentFragment = `object` as Fragment
        super.setPrimaryItem(container, position, `object`)
    }

    override fun getCount(): Int {
        // A null tag list gives zero pages, so getItem is never asked for a position.
        return tags?.size ?: 0
    }
}
