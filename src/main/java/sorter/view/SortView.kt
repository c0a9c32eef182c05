/*
 * Base for the tabs of a product sort bar. Every tab shares one MutableLiveData of
 * SearchSortState, writes to it on click and is redrawn through changeBySortState. The base
 * records the last state it was given. Flipping onTop switches between two colour schemes and
 * redraws with that same state, so subclasses must call super to keep it current.
 */
package sorter.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.brivalor.SearchSortState
import com.example.kwmodulesearch.model.SearchRequestBean
import com.quarinex.kwmodulepopshop.BrivaLorConfig
import com.quarinex.kwmodulepopshop.R
import services.AppServices

abstract class SortView(val sortLiveData:MutableLiveData<SearchSortState>, val container: View){

    /**
     * 选中状态背景
     */
    val SELECTED_TAB_BG: Drawable? = ContextCompat.getDrawable(AppServices.getInstance().appProxy.getContext(),R.drawable.psd_product_sorter_bg)

    /**
     * 未选中状态背景
     */
    val UNSELECTED_TAB_BG:ColorDrawable = ColorDrawable(Color.TRANSPARENT)

    /**
     * TOP未选中状态背景，与未选中状态共用同一个实例
     */
    val TOP_UNSELECTED_TAB_BG:ColorDrawable = UNSELECTED_TAB_BG

    /**
     * TOP选中状态背景，与未选中状态共用同一个实例
     */
    val TOP_SELECTED_TAB_BG:ColorDrawable = TOP_UNSELECTED_TAB_BG

    /**
     * Starts from a state built on an empty SearchRequestBean, so setting onTop before any real
     * state arrives renders against that default.
     */
    private var lastSortState : SearchSortState = SearchSortState(
        SearchRequestBean()
    )

    /**
     * 设置是否在全部商品Tab下
     */
    var inAllProduct:Boolean = false

    /**
     * @param  targetSortState 需要根据此类型判断状态
     * 根据形同的sortState渲染UI
     */
    open fun changeBySortState(targetSortState : SearchSortState){
        this.lastSortState = targetSortState
    }


    var onTop:Boolean = false
        set(onTop : Boolean){
            field = onTop
            // This dispatches to the subclass override, so the subclass's tracking call also runs
            // again when that state is selected.
            changeBySortState(lastSortState)
        }

    abstract fun selected()

    abstract fun unSelected()

    /**
     * These are read from BrivaLorConfig or parsed once, when the companion object is first
     * initialised, and every tab shares them.
     */
    companion object {
        /**
         * 选中状态字体颜色
         */
        val SELECTED_TAB_COLOR = BrivaLorConfig.getConfig().psdHeaderConfig.themeColor

        /**
         * 未选中状态字体颜色
         */
        val UNSELECTED_TAB_COLOR = Color.parseColor("#FFFFFFFF")

        /**
         * 选中状态左侧图标资源
         */
        val SELECTED_TAB_BUTTON = BrivaLorConfig.getConfig().psdHeaderConfig.selectButtonDrawable

        /**
         * TOP选中状态字体颜色
         */
        val TOP_SELECTED_TAB_COLOR = BrivaLorConfig.getConfig().psdHeaderConfig.themeColor

        /**
         * TOP未选中状态字体颜色
         */
        val TOP_UNSELECTED_TAB_COLOR = Color.parseColor("#FF444444")

    }

}
