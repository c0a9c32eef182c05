/*
 * Renders the stock-filter tab of the sort bar. A click flips the stock filter on the shared sort
 * state and republishes it. An incoming state is first recorded by the base class, then styles the
 * label as selected (and sends a tracking event) or as unselected.
 */
package sorter.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.brivalor.SearchSortState
import app.brivalor.TrackerFacade
import com.quarinex.kwmodulepopshop.R

class DefaultSortView(sortLiveData:MutableLiveData<SearchSortState>,container: View) : SortView(sortLiveData,container) {


    private val textView = container.findViewById<TextView>(R.id.tv_sort_by_exist)
    private val flView =  container.findViewById<View>(R.id.fl_sort_exist)
    /**
     * Call super first so the base class keeps this state and can redraw it when onTop changes.
     */
    override fun changeBySortState(targetSortState : SearchSortState){
        super.changeBySortState(targetSortState)
        if(targetSortState.isStockFilter){
            selected()
            TrackerFacade.trackStockToggle(inAllProduct)
        }else{
            unSelected()
        }
    }

    init {
        flView.setOnClickListener {
            sortLiveData.apply {
                // The state object is changed in place and then reassigned so that observers are
                // notified; with a null value nothing is toggled.
                value = value?.apply {
                    toggleStockFilter()
                }
            }
        }
    }

    override fun selected() {
        // Only the selected look uses the configured check icon. unSelected picks a dark or a
        // white uncheck icon depending on onTop.
        textView.setCompoundDrawablesWithIntrinsicBounds(SELECTED_TAB_BUTTON, 0, 0, 0)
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
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psd_icon_uncheck_only_exist_dark, 0, 0, 0)
        }else{
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psd_icon_uncheck_only_exist_white, 0, 0, 0)
            textView.setTextColor(UNSELECTED_TAB_COLOR)
            textView.setBackground(UNSELECTED_TAB_BG)
        }
    }

}
