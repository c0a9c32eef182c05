/*
 * Shop home fragment that supplies its own pager of product tabs and opens a search URL for the
 * current shop. The adapter builds its tab list once at construction: a product tab always, and a
 * new-products tab only when showNew is set. It then passes that same list to setupTabs.
 */
package com.quarinex.socialeb.ui.mmzpopshop.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.quarinex.kwmodulepopshop.fragment.PsdHomeFragment
import services.AppServices
import app.brivalor.TrackerFacade
import java.util.ArrayList

class MMZPsdHomeFragment : PsdHomeFragment() {

    override fun createHomePagerAdapter(): PagerAdapter {
        return HomePagerAdapter(childFragmentManager)
    }

    override fun onClickSearch() {
        // shopId fills the popid query parameter through %s. The URL is opened via the app router
        // before the tracking call.
        AppServices.getInstance().router.openUrl(requireContext(), String.format("https://w.shop.example/?cmd=mmzb2csearch&type=7&popid=%s", shopId))
        TrackerFacade.trackShopHome()
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab reaches the resumed state.
     */
    private inner class HomePagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        val fs: MutableList<Fragment> = ArrayList()
        override fun getItem(position: Int): Fragment {
            return fs[position]
        }

        override fun getCount(): Int {
            return fs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val fragment = fs[position]
            // The title is chosen by fragment type, and any other type gets the base adapter's
            // title.
            return when (fragment) {
                is MMZPsdTabProductFragment -> {
                    "商品"
                }
                is MMZPsdTabProductNewFragment -> {
                    "新品"
                }
                else -> {
                    return super.getPageTitle(position)
                }
            }
        }

        /**
         * This runs after fs is initialized, because property initializers and init blocks run in
         * declaration order.
         */
        init {
            fs.add(MMZPsdTabProductFragment())
            if (psdHomeTabInfoBean.showNew) {
                fs.add(MMZPsdTabProductNewFragment())
            }
            setupTabs(fs)
        }
    }
}
