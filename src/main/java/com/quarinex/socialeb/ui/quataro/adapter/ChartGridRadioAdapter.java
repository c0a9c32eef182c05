/*
 * Backs a list-style widget of selectable text options, where each model supplies a title and a
 * selected flag. getView draws the selected entry with white text and the select background, and
 * every other entry with the unselect style. The list arrives through setData after construction,
 * and getCount, getItem and getView all read that same reference, so setData must run before the
 * widget first asks for rows.
 */
package com.quarinex.socialeb.ui.quataro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.quataro.model.MMZChartGridRadioModel;

import java.util.List;

public class ChartGridRadioAdapter extends BaseAdapter {

    private List<MMZChartGridRadioModel> data;
    private Context context;

    public ChartGridRadioAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list appear
     * the next time the widget rebinds rows.
     */
    public void setData(List<MMZChartGridRadioModel> data) {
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
        RadioHolder radioHolder = null;

        // A new row is inflated and its holder stored as the view tag. A recycled row reuses the
        // tagged holder, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chart_grid_radio, null);
            radioHolder = new RadioHolder(convertView);

            convertView.setTag(radioHolder);
        } else {
            radioHolder = (RadioHolder) convertView.getTag();
        }

        if (data != null && data.size() > 0) {
            MMZChartGridRadioModel radioModel = data.get(position);
            radioHolder.contentView.setText(radioModel.getTitle());

            // Both branches set the text color and the background, so a recycled row never keeps
            // the look of the entry it showed before.
            if (radioModel.isSelected()) {
                radioHolder.contentView.setTextColor(ContextCompat.getColor(context, R.color.white));
                radioHolder.contentView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_radio_select));
            } else {
                radioHolder.contentView.setTextColor(ContextCompat.getColor(context, R.color._9398AB));
                radioHolder.contentView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_radio_unselect));
            }
        }

        return convertView;
    }

    class RadioHolder {
        TextView contentView;

        public RadioHolder(View view) {
            contentView = view.findViewById(R.id.tv_content);
        }
    }
}
