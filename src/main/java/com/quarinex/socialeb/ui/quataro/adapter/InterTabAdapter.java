/*
 * Renders one tab per month model in an XLinearLayout. It switches only the background of tv_inter
 * between the select and unselect drawables according to each model's selected flag, and bindView
 * never sets the label text.
 */
package com.quarinex.socialeb.ui.quataro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.component.view.xlinearlayout.XLinearLayoutAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalQueryMonthModel;

import java.util.ArrayList;

public class InterTabAdapter extends XLinearLayoutAdapter<MMZTotalQueryMonthModel> {

    private Context context;

    public InterTabAdapter(Context context) {
        super(context);
    }

    public InterTabAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    public InterTabAdapter(Context context, int layoutResId, ArrayList datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected View bindView(final int position, View view, ViewGroup container, boolean b) {
        TextView tvInter = view.findViewById(R.id.tv_inter);
        // dataList is the list held by XLinearLayoutAdapter, so position must be a valid index
        // into it.
        MMZTotalQueryMonthModel model = dataList.get(position);

        if (model.isSelected()) {
            tvInter.setBackgroundResource(R.drawable.bg_inter_select);
        } else {
            tvInter.setBackgroundResource(R.drawable.bg_inter_unselect);
        }

        return view;
    }
}
