/*
 * Feeds a list-style view with suggestion rows, one text row per AutoCompleteItem, reusing
 * inflated rows through a holder kept as each row's tag. Items flagged as global show bold text
 * with the global-buy label coloured, and all other items show plain text in the normal style.
 */
package com.example.kwmodulesearch.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.model.AutoCompleteItem;

import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter {
    private List<AutoCompleteItem> items;
    private Context context;


    public AutoCompleteAdapter(List<AutoCompleteItem> dataList, Context context) {
        this.items = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and do not stay with an item if
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AutoItemHolder holder;
        // A row is inflated only when no recycled view is passed in; the holder puts itself in the
        // view's tag, which is how the else branch gets it back.
        if (convertView == null) {
            holder = new AutoItemHolder(parent.getContext());
            view = holder.view;
        } else {
            holder = (AutoItemHolder) convertView.getTag();
        }
        if (items.get(position).isHasGlobal()) {
            // Highlights the three characters of the global-buy label
            int start = items.get(position).getText().indexOf(context.getString(R.string.global_buy));
            SpannableStringBuilder builder = new SpannableStringBuilder(items.get(position).getText());
            // The span covers start to start + 3, so a label found at index 4 colours characters 4
            // to 6; EXCLUSIVE_INCLUSIVE lets text typed at the span's end take the colour.
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color._A947FF)),
                    start, start + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.textView.setText(builder);
            // Both branches set the typeface because a recycled row keeps the style of the item it
            // showed before.
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.textView.setText(items.get(position).getText());
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        return view;
    }

    private static class AutoItemHolder {
        public View view;
        public TextView textView;

        private AutoItemHolder(Context context) {
            view = View.inflate(context, R.layout.kwsearch_auto_item, null);
            textView = view.findViewById(R.id.nameTv);
            view.setTag(this);
        }
    }
}
