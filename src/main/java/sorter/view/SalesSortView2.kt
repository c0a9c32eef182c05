/*
 * Renders the sales sort tab against the same shared LiveData sort state as the other sort views.
 * A click selects sales sorting on the current state and writes it back so observers are notified.
 * changeBySortState then highlights or clears the tab, choosing the top or regular palette by
 * onTop.
 */
package sorter.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.brivalor.SearchSortState
import app.brivalor.TrackerFacade
import com.quarinex.kwmodulepopshop.R

class SalesSortView2(
    sortLiveData: MutableLiveData<SearchSortState>,
    container: View
) : SortView(sortLiveData, container) {

    private val salesText: TextView = container.findViewById(R.id.tv_sort_by_sales)
    private val salesLayout: View = container.findViewById(R.id.fl_sort_sales)

    init {
        salesLayout.setOnClickListener {
            // The same object is reassigned after selectSalesSort so observers are notified; a
            // null state stays null.
            val value = sortLiveData.value
            value?.selectSalesSort()
            sortLiveData.value = value
        }
    }

    override fun selected() {
        if (onTop) {
            salesText.setTextColor(TOP_SELECTED_TAB_COLOR)
            salesText.background = TOP_SELECTED_TAB_BG
        } else {
            salesText.setTextColor(SELECTED_TAB_COLOR)
            salesText.background = SELECTED_TAB_BG
        }
    }

    override fun unSelected() {
        if (onTop) {
            salesText.setTextColor(TOP_UNSELECTED_TAB_COLOR)
            salesText.background = TOP_UNSELECTED_TAB_BG
        } else {
            salesText.setTextColor(UNSELECTED_TAB_COLOR)
            salesText.background = UNSELECTED_TAB_BG
        }
    }

    override fun changeBySortState(targetSortState: SearchSortState) {
        super.changeBySortState(targetSortState)
        if (targetSortState.isSales) {
            selected()
            // Tracking fires here on each change into sales, after painting, whereas the price tab
            // tracks inside selected.
            TrackerFacade.trackSalesToggle(inAllProduct)
        } else {
            unSelected()
        }
    }
}
