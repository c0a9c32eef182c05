/*
 * Renders the price sort tab and keeps it in step with a shared LiveData sort state. A click on
 * the price area toggles the price order on the current state and writes it back.
 * changeBySortState runs the base class first, then repaints the tab as descending, ascending or
 * unselected. Text color and background depend on onTop, while the arrow icons mark the active
 * direction in pink.
 */
package sorter.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.brivalor.SearchSortState
import app.brivalor.TrackerFacade
import com.quarinex.kwmodulepopshop.R

class PriceSortView(
    sortLiveData: MutableLiveData<SearchSortState>,
    container: View
) : SortView(sortLiveData, container) {

    private val priceText: TextView = container.findViewById(R.id.tv_sort_by_price)
    private val priceContainer: ViewGroup = container.findViewById(R.id.cstr_price)
    private val priceUpIcon: ImageView = container.findViewById(R.id.iv_price_up)
    private val priceDownIcon: ImageView = container.findViewById(R.id.iv_price_down)

    init {
        container.findViewById<View>(R.id.fl_sort_price)
            .setOnClickListener {
                // The current state is changed in place and then reassigned as the same object,
                // because assigning to value is what notifies observers; a null state is written
                // back as null.
                val value = sortLiveData.value
                value?.togglePriceSort()
                sortLiveData.value = value
            }
    }

    override fun selected() {
        // This runs on every ascending or descending repaint, since showPriceDown and showPriceUp
        // both call selected, so the tracking event fires once per such state change.
        TrackerFacade.trackPriceToggle(inAllProduct)
        if (onTop) {
            priceText.setTextColor(TOP_SELECTED_TAB_COLOR)
            priceContainer.background = TOP_SELECTED_TAB_BG
        } else {
            priceText.setTextColor(SELECTED_TAB_COLOR)
            priceContainer.background = SELECTED_TAB_BG
        }
    }

    override fun unSelected() {
        if (onTop) {
            priceContainer.background = TOP_UNSELECTED_TAB_BG
            priceText.setTextColor(TOP_UNSELECTED_TAB_COLOR)
            priceUpIcon.setImageResource(R.drawable.psd_icon_price_up_black)
            priceDownIcon.setImageResource(R.drawable.psd_icon_price_down_black)
        } else {
            priceContainer.background = UNSELECTED_TAB_BG
            priceText.setTextColor(UNSELECTED_TAB_COLOR)
            priceUpIcon.setImageResource(R.drawable.psd_icon_price_up_white)
            priceDownIcon.setImageResource(R.drawable.psd_icon_price_down_white)
        }
    }

    private fun showPriceDown() {
        selected()
        priceUpIcon.setImageResource(R.drawable.psd_icon_price_up_black)
        priceDownIcon.setImageResource(R.drawable.psd_icon_price_down_pink)
    }

    private fun showPriceUp() {
        selected()
        priceUpIcon.setImageResource(R.drawable.psd_icon_price_up_pink)
        priceDownIcon.setImageResource(R.drawable.psd_icon_price_down_black)
    }

    override fun changeBySortState(targetSortState: SearchSortState) {
        super.changeBySortState(targetSortState)
        when {
            // Down is checked before up, so a state reporting both is shown as descending.
            targetSortState.isPriceDown -> showPriceDown()
            targetSortState.isPriceUp -> showPriceUp()
            else -> unSelected()
        }
    }
}
