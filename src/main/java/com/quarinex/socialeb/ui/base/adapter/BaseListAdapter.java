/*
 * ListView adapter base that keeps its own reference to the item list and builds rows through
 * CommonViewHolder, leaving subclasses to fill each row in convert. getView records the parent,
 * reuses or inflates a row holder, then binds the item at that position. The list can be swapped
 * with replaceItems, which notifies the view, or setList, which does not. Helpers start activities
 * and show toasts or snackbars from row code.
 */
package com.quarinex.socialeb.ui.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {

    protected List<T> items=new ArrayList<>();
    private int layoutResId;
    /**
     * Static, so it holds the simple name of whichever adapter subclass was constructed most
     * recently, shared by all instances.
     */
    protected static String className;
    /**
     * Set only in getView; the snackbar helpers anchor to it, so they need at least one row to
     * have been drawn.
     */
    private View parentView;

    public BaseListAdapter(Context context, int resource, List<T> list){
        super(context,resource,list);
        this.items=list;
        this.layoutResId=resource;
        className = this.getClass().getSimpleName();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T object) {
        items.remove(object);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> list) {
        this.items=list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they shift when items are removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        parentView=parent;
        CommonViewHolder holder=CommonViewHolder.get(getContext(),parent,layoutResId,i,convertView);
        convert(holder,getItem(i));
        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder helper, T item);

    public void setList(List<T> list) {
        // Swaps the list without notifying; callers must call notifyDataSetChanged for the
        // ListView to update.
        items = list;
    }

    protected void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    protected void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, since it is cast to finish it after starting the target.
     */
    protected void startActivityAndFinish(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    protected void startActivityWithBundleAndFinish(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    protected void showSnackbar(String text){
        if (!TextUtils.isEmpty(text)){
            Snackbar sb = Snackbar.make(parentView, text, Snackbar.LENGTH_SHORT);
            sb.show();
        }
    }

    protected void showToast(String text){
        if (!TextUtils.isEmpty(text)){
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showSnackbarRes(int textRes){
        // Resolved through the application context's resources; an empty resource string shows
        // nothing.
        String text = getContext().getApplicationContext().getResources().getString(textRes);
        if (!TextUtils.isEmpty(text)){
            Snackbar sb = Snackbar.make(parentView, text, Snackbar.LENGTH_SHORT);
            sb.show();
        }
    }
}
