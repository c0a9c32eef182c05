/*
 * Shows one shop's products in a RecyclerView that the user can switch between a two-column grid
 * and a single-column list, with a row of sort tabs above it. Each sort state sent through a
 * LiveData shared by the four sort views makes the view model reload from page one, and loaded
 * pages reach the adapter through productLiveData. The view model's refresh state shows or hides
 * the empty and network-error views. onResult restyles the tab bar and the layout icon, and onTop
 * stores that state so later icon changes pick the matching variant.
 */
package com.quarinex.kwmodulepopshop.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.kwmodulesearch.model.SearchRequestBean
import com.quarinex.component.base.KidBaseFragment
import com.quarinex.component.base.vm.LoadMoreScrollerListener
import com.quarinex.component.base.vm.NetworkState
import com.quarinex.component.base.vm.ViewModelUtil
import com.quarinex.component.eventbus.EventBus
import com.quarinex.component.view.EmptyContentView
import com.quarinex.component.view.NetworkErrorView
import com.quarinex.kwmodulepopshop.R
import com.quarinex.kwmodulepopshop.adapter.PsdTabProductAdapter
import com.quarinex.kwmodulepopshop.viewmodel.PsdTabProductViewModel

import viewutil.ViewVisibilityUtil

import event.RefreshEvent

import sorter.view.DefaultSortView
import sorter.view.PriceSortView
import sorter.view.SalesSortView
import sorter.view.SalesSortView2
import sorter.view.SortView

import app.brivalor.BooleanCallback
import app.brivalor.BrivaLorConstants
import app.brivalor.PsdAddCartHelper
import app.brivalor.SearchSortState
import app.brivalor.TrackerFacade

open class PsdTabProductFragment : KidBaseFragment(), BooleanCallback {

    /**
     * Taken from the "shop_id" argument in onViewCreated and passed to the view model there; it
     * stays "" when the argument is missing.
     */
    private var shopId: String = ""
    /**
     * Lazy, so the view model is created on first use, which is in onViewCreated, after the
     * fragment is attached.
     */
    private val viewModel by lazy { ViewModelUtil.getViewModel(this, PsdTabProductViewModel::class.java) }
    /**
     * Filled by initSortViews. While it is empty, onResult does nothing, so calls made before the
     * view is set up are ignored.
     */
    private val sorterViews = mutableListOf<SortView>()
    /**
     * Read from the arguments in onViewCreated before createAdapter and initSortViews run, because
     * both of them read it.
     */
    var tagAllProduct: Boolean = false
        private set

    private lateinit var mAdapter: PsdTabProductAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_brivalor_detail_tab_product, container, false)
    }

    private var onTop = false

    /**
     * True gives the gray tab background, COLOR_DIVIDER on the sort line and the dark icon
     * variants. False gives a transparent background (color 0), COLOR_LINE and the white variants.
     * Every sort view gets the same onTop flag.
     */
    override fun onResult(isOnTop: Boolean) {

        if (sorterViews.isEmpty()) return
        if (isOnTop) {
            onTop = true
            sorterViews.forEach {
                it.onTop = true
            }
            changeSwitchLayoutIcon(true)
            requireView().findViewById<LinearLayout>(R.id.ll_tab_container).setBackgroundColor(
                BrivaLorConstants.COLOR_BACKGROUND_GRAY
            )
            requireView().findViewById<View>(R.id.v_sort_line)
                .setBackgroundColor(BrivaLorConstants.COLOR_DIVIDER)
        } else {
            onTop = false
            sorterViews.forEach {
                it.onTop = false
            }
            changeSwitchLayoutIcon(false)
            requireView().findViewById<LinearLayout>(R.id.ll_tab_container).setBackgroundColor(0)
            requireView().findViewById<View>(R.id.v_sort_line)
                .setBackgroundColor(BrivaLorConstants.COLOR_LINE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EmptyContentView>(R.id.view_empty).setEmptyData("啊哦，暂时没有查到商品哦")
        view.findViewById<NetworkErrorView>(R.id.view_net_error).setListener {
            checkNetAvailable()
        }

        shopId = arguments?.getString("shop_id") ?: ""
        tagAllProduct = arguments?.getBoolean("EXTRA_ALL_PRODUCT_TAG") ?: false
        viewModel.shopId = shopId
        // Both layout managers are created once and kept by the switch listener below, so toggling
        // swaps them without making new ones.
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(requireContext())
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Type 233 fills both spans and takes a full row. Every other item takes one of the
            // two columns.
            override fun getSpanSize(i: Int): Int {
                // item type 233 spans both columns
                return if (mAdapter.getItemViewType(i) == 233) 2 else 1
            }
        }
        // The grid is the starting layout, which matches the icon logic only if the adapter's grid
        // flag also starts as true.
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        // mAdapter must be assigned here, before any layout pass, because the span lookup and the
        // item decoration both read the lateinit field.
        mAdapter = createAdapter()
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter

        view.findViewById<RecyclerView>(R.id.recycler_view)
            .addItemDecoration(object : RecyclerView.ItemDecoration() {

                //最外两侧的总间距
                val GRID_LEFT_RIGHT_DIVIDER = BrivaLorConstants.GOODS_GRID_SIDE_DIVIDER

                //中间间距
                val GRID_MID_DIVIDER = BrivaLorConstants.GOODS_GRID_MID_DIVIDER

                //底部间距
                val GRID_BOTTOM_DIVIDER = BrivaLorConstants.GOODS_GRID_BOTTOM_DIVIDER

                //最外两侧的总间距
                val LINE_DIVIDER = BrivaLorConstants.GOODS_LINE_SIDE_DIVIDER

                //底部间距
                val LINE_BOTTOM_DIVIDER = BrivaLorConstants.GOODS_LINE_BOTTOM_DIVIDER
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    if (mAdapter.grid) {
                        parent.adapter ?: return
                        // Takes the column from the adapter position's parity. This assumes each
                        // row holds exactly two items.
                        val i: Int = parent.getChildAdapterPosition(view) % 2
                        // The lines after this overwrite one side per column. With side divider S
                        // and mid divider M, column 0 ends up with left S and right M, and column
                        // 1 with left M and right (1+1)*S/2 = S.
                        outRect.left = GRID_LEFT_RIGHT_DIVIDER - i * GRID_LEFT_RIGHT_DIVIDER / 2
                        outRect.right =
                            (i + 1) * GRID_LEFT_RIGHT_DIVIDER / 2
                        if (i == 0) {
                            outRect.right = GRID_MID_DIVIDER
                        } else {
                            outRect.left = GRID_MID_DIVIDER
                        }
                        outRect.bottom = GRID_BOTTOM_DIVIDER
                    } else {
                        // In list mode each row gets the side divider on both sides and a bottom
                        // gap, with no top offset.
                        outRect.set(LINE_DIVIDER, 0, LINE_DIVIDER, LINE_BOTTOM_DIVIDER)
                    }
                }
            })
        view.findViewById<ImageView>(R.id.iv_switch_layout).setOnClickListener {
            TrackerFacade.trackFollowToggle(tagAllProduct)
            // The icon always shows the layout being switched to, and its dark or white variant
            // follows onTop, the same as in changeSwitchLayoutIcon.
            if (mAdapter.grid) {
                view.findViewById<ImageView>(R.id.iv_switch_layout).setImageResource(
                    if (onTop) R.drawable.psd_icon_dark_layout_h else R.drawable.psd_icon_white_layout_h
                )
                mAdapter.grid = false
                view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager
            } else {
                view.findViewById<ImageView>(R.id.iv_switch_layout).setImageResource(
                    if (onTop) R.drawable.psd_icon_dark_layout_grid else R.drawable.psd_icon_white_layout_grid
                )
                mAdapter.grid = true
                view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
            }
            // Setting the same adapter again rebinds every item, so the views pick up the new grid
            // flag.
            view.findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        }

        initSortViews()

        // EMPTY shows only the empty view and FAILED shows only the error view. Any other state
        // hides both.
        viewModel.refreshState.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it == NetworkState.EMPTY) {
                ViewVisibilityUtil.show(view.findViewById(R.id.view_empty) as View)
                ViewVisibilityUtil.hide(view.findViewById(R.id.view_net_error) as View)
            } else if (it == NetworkState.FAILED) {
                ViewVisibilityUtil.show(view.findViewById(R.id.view_net_error))
                ViewVisibilityUtil.hide(view.findViewById(R.id.view_empty))
            } else {
                ViewVisibilityUtil.hide(view.findViewById(R.id.view_empty) as View)
                ViewVisibilityUtil.hide(view.findViewById(R.id.view_net_error) as View)

            }
        })

        // The listener is attached to the list and given the view model, so paging requests go to
        // the same view model that feeds productLiveData.
        val listener: LoadMoreScrollerListener = LoadMoreScrollerListener()
        listener.attachToRecyclerView(view.findViewById<RecyclerView>(R.id.recycler_view))
        listener.setViewModel(viewModel)

        val psdAddCartHelper = PsdAddCartHelper(
            requireContext(),
            provideId(),
            childFragmentManager,
            bindToLifecycle()
        )

        // isRefresh is passed to appendData together with each page, so the adapter can tell a
        // reload apart from an appended page.
        viewModel.productLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            val data = it.data
            mAdapter.appendData(data, it.isRefresh)
        })
        initData()
    }

    /**
     * Open so subclasses can supply their own adapter. Both tracking strings are empty unless this
     * is the all-product tab. It calls requireContext, so it runs only after the fragment is
     * attached, as it does from onViewCreated.
     */
    open fun createAdapter(): PsdTabProductAdapter {
        val entrance = if (tagAllProduct) "280181" else ""
        val eventId = if (tagAllProduct) "280176" else ""
        val psdAddCartHelper = PsdAddCartHelper(
            requireContext(),
            provideId(),
            childFragmentManager,
            bindToLifecycle()
        )
        return PsdTabProductAdapter(entrance, eventId, psdAddCartHelper)
    }

    /**
     * Picks the icon for the current layout: grid or horizontal from mAdapter.grid, dark or white
     * from top.
     */
    private fun changeSwitchLayoutIcon(top: Boolean) {
        if (mAdapter.grid) {
            requireView().findViewById<ImageView>(R.id.iv_switch_layout).setImageResource(
                if (top) R.drawable.psd_icon_dark_layout_grid else R.drawable.psd_icon_white_layout_grid
            )
        } else {
            requireView().findViewById<ImageView>(R.id.iv_switch_layout).setImageResource(
                if (top) R.drawable.psd_icon_dark_layout_h else R.drawable.psd_icon_white_layout_h
            )
        }
    }

    private fun initSortViews() {
        // Clearing the list first stops sort views from piling up if this method runs more than
        // once.
        sorterViews.clear()
        val requestBean = SearchRequestBean()
        // Every emitted state reloads with refresh set to true, using the same requestBean
        // instance the first state was built from, not anything read from t. After that, every
        // sort view updates itself to match t.
        val sortObserver = Observer<SearchSortState> { t ->
            viewModel.loadProducts(requestBean, true)
            sorterViews.forEach {
                it.changeBySortState(t)
            }
        }

        val liveSortData = MutableLiveData<SearchSortState>()
        // Because the observer is bound to viewLifecycleOwner, the value set at the end of this
        // method reaches it only once the view is started, and that delivery triggers the first
        // product load.
        liveSortData.observe(viewLifecycleOwner, sortObserver)

        // All four views share one LiveData and one container, so a choice made in any tab reaches
        // the others through changeBySortState.
        val salesSortView =
            SalesSortView(liveSortData, requireView().findViewById<LinearLayout>(R.id.ll_tab_container))
        val priceSortView =
            PriceSortView(liveSortData, requireView().findViewById<LinearLayout>(R.id.ll_tab_container))
        val salesSortView2 =
            SalesSortView2(liveSortData, requireView().findViewById<LinearLayout>(R.id.ll_tab_container))
        val defaultSortView =
            DefaultSortView(liveSortData, requireView().findViewById<LinearLayout>(R.id.ll_tab_container))
        sorterViews.add(salesSortView)
        sorterViews.add(priceSortView)
        sorterViews.add(salesSortView2)
        sorterViews.add(defaultSortView)
        sorterViews.forEach {
            it.inAllProduct = tagAllProduct
        }
        // Emits the first sort state, built by the overridable factory below.
        liveSortData.value = createPsdProductSort(requestBean)
    }

    /**
     * Open so subclasses can start from a different sort state. The default wraps the request bean
     * unchanged.
     */
    open fun createPsdProductSort(requestBean: SearchRequestBean): SearchSortState {
        return SearchSortState(requestBean)
    }

    override fun onResume() {
        super.onResume()
        // Retries only while the error view is showing, so coming back to the screen after a
        // failure reloads on its own.
        if (requireView().findViewById<NetworkErrorView>(R.id.view_net_error).visibility == View.VISIBLE)
            checkNetAvailable()
    }

    /**
     * Posts a RefreshEvent on the EventBus before refreshing the view model. The error view's
     * retry action and onResume both come here.
     */
    private fun checkNetAvailable() {
        EventBus.post(RefreshEvent())
        viewModel.refresh()
    }

    private fun initData() {
    }

}
