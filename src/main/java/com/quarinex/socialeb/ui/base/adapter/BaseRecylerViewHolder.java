/*
 * RecyclerView holder that caches child views by id and offers chainable setters for text, images
 * and check state. Each setter resolves its view through findView, so the first lookup of an id
 * walks the item view and later lookups reuse the cached result.
 */
package com.quarinex.socialeb.ui.base.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecylerViewHolder extends RecyclerView.ViewHolder{

    private SparseArray<View> views;
    private View convertView;

    public BaseRecylerViewHolder(View itemView) {
        super(itemView);
        this.convertView = itemView;
        views=new SparseArray<>();
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the result is assigned. An id missing from the layout is cached as null, so setters then
     * throw NullPointerException.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Each setter returns this so several fields can be set in one chained expression.
     */
    public BaseRecylerViewHolder setText(int viewId, String text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseRecylerViewHolder setEditText(int viewId, String text) {
        EditText et = findView(viewId);
        et.setText(text);
        return this;
    }

    public BaseRecylerViewHolder setSpannedText(int viewId, Spanned text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseRecylerViewHolder setSpannableText(int viewId, SpannableString text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseRecylerViewHolder setTextResource(int viewId, int textResId) {
        TextView tv = findView(viewId);
        tv.setText(textResId);
        return this;
    }

    public BaseRecylerViewHolder setImageRes(int viewId, int resId) {
        ImageView iv = findView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public BaseRecylerViewHolder setChecked(int viewId, boolean checked) {
        CheckBox cb = findView(viewId);
        cb.setChecked(checked);
        return this;
    }
}
