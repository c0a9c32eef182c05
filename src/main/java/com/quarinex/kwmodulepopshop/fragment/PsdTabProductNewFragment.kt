/*
 * Shows a shop's new products in a RecyclerView whose items are either two-per-row grid cells or
 * full-width rows. onViewCreated passes the "shop_id" argument to the view model, builds the
 * adapter through the overridable createAdapter, sets span sizes and spacing by item type, and
 * attaches a LoadMoreScrollerListener that pages through the view model. Each LevelList posted to
 * productLiveData goes to the adapter with its refresh flag. Pull-to-refresh is turned off, so
 * pages come only from the first load and scrolling.
 */
package com.quarinex.kwmodulepopshop.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinex.component.base.KidBaseFragment
import com.quarinex.component.base.vm.LevelList
import com.quarinex.component.base.vm.LoadMoreScrollerListener
import com.quarinex.component.base.vm.ViewModelUtil
import com.quarinex.kwmodulepopshop.adapter.PsdTabProductNewAdapter
import com.quarinex.kwmodulepopshop.bean.PsdNewWrapper
import com.quarinex.kwmodulepopshop.viewmodel.PsdTabProductNewViewModel
import com.quarinex.kwmodulepopshop.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.quarinex.kwmodulepopshop.util.PsdOnTopListener
import app.brivalor.BrivaLorConstants
import app.brivalor.PsdAddCartHelper


open class PsdTabProductNewFragment : KidBaseFragment(), PsdOnTopListener {
    override fun onTop(onTop: Boolean) {
        // The safe call makes this do nothing if it arrives before onViewCreated has created the
        // adapter.
        mAdapter?.refreshFirstDate(onTop)
    }

    private var mAdapter: PsdTabProductNewAdapter? = null
    private val viewModel by lazy { ViewModelUtil.getViewModel(this, PsdTabProductNewViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_brivalor_detail_tab_product_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refresh_layout = view.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val recycler_view = view.findViewById<RecyclerView>(R.id.recycler_view)
        // The shop id is set before any load is requested; a missing argument becomes an empty
        // string.
        viewModel.setShopId(arguments?.getString("shop_id") ?: "")
        mAdapter = createAdapter()
        // The grid has two spans: type 2 items take one span, so two fit side by side, and every
        // other type fills the whole row.
        val grideManager = GridLayoutManager(requireContext(), 2)
        grideManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                // grid items take one column, all others the full row
                return if (mAdapter!!.getItem(position).type == 2) {
                    1
                } else {
                    2
                }
            }
        }
        refresh_layout.setEnableRefresh(false)
        recycler_view.layoutManager = grideManager
        recycler_view.adapter = mAdapter
        recycler_view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val GRID_LEFT_RIGHT_DIVIDER = BrivaLorConstants.GOODS_GRID_SIDE_DIVIDER
            val GRID_MID_DIVIDER = BrivaLorConstants.GOODS_GRID_MID_DIVIDER
            val GRID_BOTTOM_DIVIDER = BrivaLorConstants.GOODS_GRID_BOTTOM_DIVIDER
            val LINE_DIVIDER = BrivaLorConstants.GOODS_LINE_SIDE_DIVIDER
            val LINE_BOTTOM_DIVIDER = BrivaLorConstants.GOODS_LINE_BOTTOM_DIVIDER

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.adapter == null) return
                var position = parent.getChildAdapterPosition(view)
                val item = mAdapter!!.getItem(position)
                // Type 0 items get no spacing at all.
                if (item.type == 0) {
                    outRect.set(0, 0, 0, 0)
                } else if (item.type == 2) {
                    // Example with side 20 and mid 10: a cell with even gridPosition gets left 20
                    // and right 10, an odd one gets left 10 and right 20. The first right and left
                    // values are always overwritten by the mid divider below.
                    val mod = item.gridPosition % 2
                    outRect.left = GRID_LEFT_RIGHT_DIVIDER - mod * GRID_LEFT_RIGHT_DIVIDER / 2
                    outRect.right = (mod + 1) * GRID_LEFT_RIGHT_DIVIDER / 2
                    //尝试上左右间距，中间间距，要对应上以下，不然很难看
                    if (mod == 0) {
                        outRect.right = GRID_MID_DIVIDER
                    } else {
                        outRect.left = GRID_MID_DIVIDER
                    }
                    // 底部间隔
                    outRect.bottom = GRID_BOTTOM_DIVIDER
                } else {
                    // Full-width rows get the line side padding on both sides and the line bottom
                    // gap.
                    outRect.set(LINE_DIVIDER, 0, LINE_DIVIDER, LINE_BOTTOM_DIVIDER)

                }
            }
        })
        val loadMoreScrollerListener = LoadMoreScrollerListener()
        // The listener watches scrolling on this list and asks the view model for the next page.
        loadMoreScrollerListener.attachToRecyclerView(recycler_view)
        loadMoreScrollerListener.setViewModel(viewModel)

        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        viewModel.productLiveData.observe(viewLifecycleOwner, Observer<LevelList<PsdNewWrapper>> { levelList ->
            levelList.let {
                mAdapter!!.appendData(levelList.data, levelList.isRefresh)
            }
        })
        // The observer is registered first, so the first page reaches the adapter.
        viewModel.loadData(isFirst = true)
    }

    /**
     * This method is open so subclasses can supply another adapter. It is called from
     * onViewCreated, so requireContext has an attached context, and the add-to-cart helper gets
     * the id, the child fragment manager and the lifecycle binding.
     */
    open fun createAdapter(): PsdTabProductNewAdapter {
        val addCartHelper = PsdAddCartHelper(requireContext(), provideId(), childFragmentManager, bindToLifecycle())
        return PsdTabProductNewAdapter(addCartHelper)
    }


    companion object

}
