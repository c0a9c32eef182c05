/*
 * Shows each month model as underlined text in an XLinearLayout, coloring the selected month with
 * the highlight color and every other month with the muted color.
 */
package com.quarinex.socialeb.ui.quataro.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.component.view.xlinearlayout.XLinearLayoutAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalQueryMonthModel;

import java.util.ArrayList;

public class QueryMonthAdapter extends XLinearLayoutAdapter<MMZTotalQueryMonthModel> {

    private Context context;

    public QueryMonthAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public QueryMonthAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    public QueryMonthAdapter(Context context, int layoutResId, ArrayList datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    @Override
    protected View bindView(final int position, View view, ViewGroup container, boolean b) {
        TextView tv_queryMonth = view.findViewById(R.id.tv_queryMonth);
        // Html.fromHtml parses the whole string, so wrapping the month text in u tags underlines
        // it. Any markup inside the month string is interpreted as well.
        tv_queryMonth.setText(Html.fromHtml("<u>" + dataList.get(position).getMonthStr() + "</u>"));
        // Both branches set a color, so a view never keeps the color from an earlier bind.
        if (dataList.get(position).isSelected()) {
            tv_queryMonth.setTextColor(ContextCompat.getColor(context, R.color._4677DB));
        } else {
            tv_queryMonth.setTextColor(ContextCompat.getColor(context, R.color._999999));
        }
        return view;
    }
}
