/*
 * Renders the default-order tab of the sort bar. Clicking it clears any sort on the shared state
 * and republishes that state. changeBySortState highlights the tab whenever the incoming state
 * reports isDefault, and sends a tracking event each time it does.
 */
package sorter.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.brivalor.SearchSortState
import app.brivalor.TrackerFacade
import com.quarinex.kwmodulepopshop.R

class SalesSortView(sortLiveData:MutableLiveData<SearchSortState>,container: View) : SortView(sortLiveData,container) {

    private val textView = container.findViewById<TextView>(R.id.tv_sort_default)
    private val flView =  container.findViewById<View>(R.id.fl_sort_default)
    override fun changeBySortState(targetSortState: SearchSortState) {
        super.changeBySortState(targetSortState)
        if(targetSortState.isDefault){
            selected()
            TrackerFacade.trackSortToggle(inAllProduct)
        }else{
            unSelected()
        }
    }

    init {
        flView.setOnClickListener {
            sortLiveData.apply {
                // clearSort runs on the existing state object, which is then reassigned to trigger
                // observers; a null value stays null.
                value = value?.apply {
                    clearSort()
                }
            }
        }
    }

    override fun selected() {
        // Unlike the stock-filter tab, no icon is set here; only the colour and the background
        // change.
        if (onTop) {
            textView.setTextColor(TOP_SELECTED_TAB_COLOR)
            textView.setBackground(TOP_SELECTED_TAB_BG)
        }else{
            textView.setTextColor(SELECTED_TAB_COLOR)
            textView.setBackground(SELECTED_TAB_BG)
        }
    }

    override fun unSelected() {
        if (onTop) {
            textView.setTextColor(TOP_UNSELECTED_TAB_COLOR)
            textView.setBackground(TOP_UNSELECTED_TAB_BG)
        }else{
            textView.setTextColor(UNSELECTED_TAB_COLOR)
            textView.setBackground(UNSELECTED_TAB_BG)
        }
    }

}
