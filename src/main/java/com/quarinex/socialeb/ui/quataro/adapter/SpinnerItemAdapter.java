/*
 * Backs a spinner with a list of item models fixed at construction, showing each model's item name
 * in a row with one text view. There is no getDropDownView override, so BaseAdapter's default
 * sends the open list through this same getView, and the closed spinner and its drop-down use the
 * same layout.
 */
package com.quarinex.socialeb.ui.quataro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.quataro.model.MMZSpinnerItemModel;

import java.util.List;

public class SpinnerItemAdapter extends BaseAdapter {

    private Context context;
    private List<MMZSpinnerItemModel> data;

    public SpinnerItemAdapter(Context context, List<MMZSpinnerItemModel> data) {
        this.context = context;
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
        SpinnerHolder holder = null;

        // The holder is kept in the view tag, so a recycled row skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_spinner_rank_list, null);
            holder = new SpinnerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerHolder) convertView.getTag();
        }

        // Guards the bind only; position still has to be within the list that getCount reported.
        if (data != null && data.size() > 0) {
            MMZSpinnerItemModel model = data.get(position);
            holder.labelView.setText(model.getItemName());
        }

        return convertView;
    }

    class SpinnerHolder {
        TextView labelView;

        public SpinnerHolder(View view) {
            labelView = view.findViewById(R.id.tv_spinner_item);
        }
    }
}
