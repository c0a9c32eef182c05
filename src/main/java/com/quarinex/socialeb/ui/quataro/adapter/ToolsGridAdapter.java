/*
 * Feeds a grid of tool cells where each model is either a shop-manager entry or a sales entry.
 * getView switches between two sibling layouts in the same item view. Shop-manager cells show
 * lin_shop_manager and hide the sales layout, while sales cells show lin_saleData and fill its
 * title, total and today figures. The list is set through setData after construction and is read
 * by getCount, getItem and getView.
 */
package com.quarinex.socialeb.ui.quataro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.quataro.model.MMZQuataRoGridModel;

import java.util.List;

public class ToolsGridAdapter extends BaseAdapter {

    private List<MMZQuataRoGridModel> data;
    private Context context;

    public ToolsGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference as is; the grid reads it on its next layout pass.
     */
    public void setData(List<MMZQuataRoGridModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToolsGridHolder toolsHolder = null;

        if (convertView == null) {
            // Inflating against parent without attaching lets the item root's layout parameters be
            // resolved for the grid, while the grid itself adds the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quataro_gridview, parent, false);
            toolsHolder = new ToolsGridHolder(convertView);

            convertView.setTag(toolsHolder);
        } else {
            toolsHolder = (ToolsGridHolder) convertView.getTag();
        }

        if (data != null && data.size() > 0) {
            MMZQuataRoGridModel model = data.get(position);

            // Shop-manager cells skip the text binding. A recycled view may keep old sales text,
            // but that layout stays hidden while the cell is in shop-manager mode.
            if (model.isShopManager()) {
                toolsHolder.shopManagerLayout.setVisibility(View.VISIBLE);
                toolsHolder.saleLayout.setVisibility(View.GONE);
            } else {
                toolsHolder.shopManagerLayout.setVisibility(View.GONE);
                toolsHolder.saleLayout.setVisibility(View.VISIBLE);

                toolsHolder.titleView.setText(model.getTitle());
                toolsHolder.saleAmountView.setText(model.getSaleAmount());
                toolsHolder.todayAmountView.setText(model.getTodaySaleAmount());
            }
        }

        return convertView;
    }

    /**
     * Holds both alternative layouts and the three sales text views, so a recycled cell can switch
     * modes without another lookup.
     */
    class ToolsGridHolder {
        TextView titleView;
        TextView saleAmountView;
        TextView todayAmountView;
        LinearLayout saleLayout;
        LinearLayout shopManagerLayout;

        public ToolsGridHolder(View view) {
            titleView = view.findViewById(R.id.tv_title);
            saleAmountView = view.findViewById(R.id.tv_data);
            todayAmountView = view.findViewById(R.id.tv_today_data);

            saleLayout = view.findViewById(R.id.lin_saleData);
            shopManagerLayout = view.findViewById(R.id.lin_shop_manager);
        }
    }
}
