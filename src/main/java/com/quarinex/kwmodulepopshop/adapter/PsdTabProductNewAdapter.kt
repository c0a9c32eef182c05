/*
 * Shows a product feed grouped under date headers, using PsdNewWrapper items whose type selects a
 * date header, list product, grid product or end footer view. appendData adds pages of wrappers;
 * when a page continues the date already shown last, it merges that page into that date's grid.
 * onBindViewHolder configures product holders with fixed click ids and the shared cart helper.
 * refreshFirstDate stores a highlight flag that date headers read when they are bound.
 */
package com.quarinex.kwmodulepopshop.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.example.kwmodulesearch.model.SearchResponseBean
import com.quarinex.kwmodulepopshop.R
import com.quarinex.kwmodulepopshop.bean.PsdNewWrapper
import com.quarinex.kwmodulepopshop.viewholder.PsdEndVH
import com.quarinex.kwmodulepopshop.viewholder.PsdGoodsViewHolder
import com.quarinex.kwmodulepopshop.viewholder.PsdProductNewDateViewHolder

import app.brivalor.PsdAddCartHelper

open class PsdTabProductNewAdapter(
        protected val psdAddCartHelper: PsdAddCartHelper
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    protected val datas = ArrayList<PsdNewWrapper>()
    /**
     * This flag is copied into every date header's highlighted field at bind time.
     */
    protected var mOnTop = false

    override fun getItemViewType(position: Int): Int {
        return datas[position].type
    }

    // 类型: 0 日期头, 1 列表商品, 2 网格商品, 3 列表结尾
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        if (viewType == 0) {
            return PsdProductNewDateViewHolder(inflater.inflate(R.layout.item_psd_date, viewGroup, false))
        } else if (viewType == 3) {
            return PsdEndVH(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_psd_list_end, viewGroup, false))
        } else {
            return PsdGoodsViewHolder(LayoutInflater.from(viewGroup.context).inflate(if (viewType == 2) R.layout.item_psd_grid_item else R.layout.item_psd_product_item, viewGroup, false))
        }

    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        var item = datas[position]
        if (viewHolder is PsdProductNewDateViewHolder) {
            viewHolder.highlighted = mOnTop
            viewHolder.bind(item)
        } else if (viewHolder is PsdGoodsViewHolder) {
            // Type 2 means a grid cell. The same holder class serves list and grid cells, which
            // differ only by the inflated layout and this flag.
            viewHolder.setGrid(item.type == 2)
            viewHolder.setClickId("280182")
            viewHolder.setAddCartClickId("280177")
            viewHolder.setPsdAddCartHelper(psdAddCartHelper)
            viewHolder.bind(item.bean)
        }
    }

    public fun appendData(items: List<PsdNewWrapper>, clear: Boolean) {
        if (clear) {
            datas.clear()
        }
        // 新数据的第一个日期与已有的最后一个日期相同时, 去掉重复的日期头, 并把其后的商品并入该日期的网格
        var firstType0DateIndex = -1
        var firstType0DateTime = ""
        // The scan runs from the end, so the header found is the last date header already present.
        for (index in datas.indices.reversed()) {
            if (datas[index].type == 0) {
                firstType0DateIndex = index;
                firstType0DateTime = datas[index].time
                break
            }
        }
        var nowFirstTypeDateTime = if (items.isNotEmpty() && items[0].type == 0)
            items[0].time else ""
        // An empty stored time never matches, and an empty or header-less page leaves the new time
        // empty, so both cases fall through to the plain append.
        if (!firstType0DateTime.isNullOrEmpty() && firstType0DateTime == nowFirstTypeDateTime) {
            datas.addAll(items.subList(1, items.size))
            var normalDate = 0
            // Example: existing [H "a", P1, P2] plus new [H "a", P3, End] gives [H "a", P1, P2,
            // P3, End]. P1 to P3 become type 2 with gridPosition 0, 1 and 2, and the loop stops at
            // End.
            for (index in firstType0DateIndex + 1..datas.size - 1) {
                val item = datas[index]
                if (item.type == 1
                        || item.type == 2) {
                    item.type = 2
                    item.gridPosition = normalDate
                    normalDate++
                } else {
                    break
                }
            }
        } else {
            datas.addAll(items)
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): PsdNewWrapper {
        if (position in 0..(datas.size - 1)) {
            return datas[position]
        }
        // An out-of-range position gets a new grid-type wrapper with an empty row, and that
        // wrapper is not added to the list.
        val defaultEnd = PsdNewWrapper(2, SearchResponseBean.ProductRow())
        return defaultEnd
    }

    fun refreshFirstDate(onTop: Boolean) {
        mOnTop = onTop
        if (datas.isNotEmpty()) {
            // Only position 0 is rebound now; other date headers pick up the flag when they are
            // next bound.
            notifyItemChanged(0)
        }
    }
}
