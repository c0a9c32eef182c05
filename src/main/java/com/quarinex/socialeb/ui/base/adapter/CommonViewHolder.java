/*
 * Row holder for ListView adapters. The first time a row is drawn it inflates the layout and tags
 * the row view with itself, and recycled rows hand back that tagged holder with an updated
 * position. Child views are cached by id in a SparseArray, and chainable setters fill text,
 * colour, images and check state.
 */
package com.quarinex.socialeb.ui.base.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder {

    private SparseArray<View> views;
    private View convertView;
    private int position;
    private Context context;

    /**
     * Private so holders are only created through get; inflating with attachToRoot false lets the
     * ListView add the row itself, and the tag is what get reads back on reuse.
     */
    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position){
        views=new SparseArray<>();
        convertView= LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.position=position;
        this.context=context.getApplicationContext();
        convertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, ViewGroup parent, int layoutId,
                                       int position, View convertView){
        if(convertView==null){
            return new CommonViewHolder(context,parent,layoutId,position);
        }else{
            // Assumes convertView was created by this class; a row without a CommonViewHolder tag
            // would fail this cast.
            CommonViewHolder holder= (CommonViewHolder) convertView.getTag();
            // Updated on every reuse, so getPosition reports the position most recently bound to
            // this row.
            holder.position=position;
            return holder;
        }
    }

    /**
     * The first lookup of an id calls findViewById and later ones read the SparseArray; the cast
     * to T is unchecked.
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

    public int getPosition() {
        return position;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int textColor) {
        TextView tv = findView(viewId);
        tv.setTextColor(textColor);
        return this;
    }

    public CommonViewHolder setEditText(int viewId, String text) {
        EditText et = findView(viewId);
        et.setText(text);
        return this;
    }

    public CommonViewHolder setSpannedText(int viewId, Spanned text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setSpannableText(int viewId, SpannableString text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setTextResource(int viewId, int textResId) {
        TextView tv = findView(viewId);
        tv.setText(textResId);
        return this;
    }

    public CommonViewHolder setImageRes(int viewId, int resId) {
        ImageView iv = findView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setChecked(int viewId, boolean checked) {
        CheckBox cb = findView(viewId);
        cb.setChecked(checked);
        return this;
    }
}
