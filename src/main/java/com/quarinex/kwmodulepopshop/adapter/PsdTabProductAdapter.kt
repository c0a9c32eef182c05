/*
 * Displays product rows in a RecyclerView as either list or grid cells, and draws any row whose
 * skuId equals END_TAG as an end-of-list footer. appendData fills the backing list and triggers a
 * full refresh. getItemViewType picks the footer or product type, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder hands each row to bindGoodsViewHolder, which subclasses
 * may override.
 */
package com.quarinex.kwmodulepopshop.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.example.kwmodulesearch.model.SearchResponseBean
import com.quarinex.kwmodulepopshop.R
import com.quarinex.kwmodulepopshop.viewholder.PsdEndVH
import com.quarinex.kwmodulepopshop.viewholder.PsdGoodsViewHolder

import app.brivalor.PsdAddCartHelper

open class PsdTabProductAdapter(
        val clickId: String = "",
        val addCartClickId: String = "",
        protected val psdAddCartHelper: PsdAddCartHelper
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    private val datasDefault = ArrayList<SearchResponseBean.ProductRow>()
    /**
     * This flag is read twice: when a holder is created, to choose the grid or list layout, and at
     * bind time through setGrid.
     */
    var grid = true

    override fun getItemViewType(position: Int): Int {
        val skuId = datasDefault[position].skuId
        if (END_TAG == skuId) {
            return TYPE_END
        }
        // Non-footer rows fall back to the default type 0, which differs from TYPE_END, so they
        // reach the product branch in onCreateViewHolder.
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {

        if (viewType == TYPE_END) {
            return PsdEndVH(LayoutInflater.from(container.context).inflate(R.layout.item_psd_list_end, container, false))
        }

        var id = R.layout.item_psd_product_item
        if (grid) {
            id = R.layout.item_psd_grid_item
        }
        return PsdGoodsViewHolder(LayoutInflater.from(container.context).inflate(id, container, false))
    }

    override fun getItemCount(): Int {
        return datasDefault.size
    }

    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val bean = datasDefault[position]
        bindGoodsViewHolder(viewHolder, bean)
    }

    open fun bindGoodsViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, bean: SearchResponseBean.ProductRow) {
        // Footer holders fail this check and are left unbound. Product holders receive the shared
        // click ids and cart helper before their row.
        if (viewHolder is PsdGoodsViewHolder) {
            viewHolder.setGrid(grid)
            viewHolder.setClickId(clickId)
            viewHolder.setAddCartClickId(addCartClickId)
            viewHolder.setPsdAddCartHelper(psdAddCartHelper)
            viewHolder.bind(bean)
        }
    }

    /**
     * With clear set, the list is replaced; otherwise items are appended. Either way, every row is
     * redrawn.
     */
    fun appendData(items: List<SearchResponseBean.ProductRow>, clear: Boolean) {
        if (clear) {
            datasDefault.clear()
        }
        datasDefault.addAll(items)
        notifyDataSetChanged()
    }

    companion object {
        const val END_TAG = "END_TAG"
        const val TYPE_END = 233
    }

}
