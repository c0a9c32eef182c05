/*
 * RecyclerView adapter over a list of ComponentItem: each item's getViewType picks the holder that
 * ComponentHolderFactory creates, and binding hands the item to the holder's view through
 * ComponentView.setData. The mutators only change the list and never notify the RecyclerView, so
 * callers must call the notify methods themselves.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.contract;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import component.ComponentHolderFactory;

import java.util.ArrayList;
import java.util.List;

public class ComponentSampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ComponentItem> items = new ArrayList<>();

    public ComponentSampleAdapter(Context context) {
        this.context = context;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItem(ComponentItem item) {
        items.add(item);
    }

    public void addItemAt(ComponentItem item, int position) {
        items.add(position, item);
    }

    public void addItems(List<ComponentItem> items) {
        // Inserts the whole list at the front, keeping its order, e.g. [A,B] into [C] gives
        // [A,B,C].
        this.items.addAll(0, items);
    }

    public List<ComponentItem> getItems() {
        return items;
    }

    public final ComponentItem getItem(int position) {
        return items.get(position);
    }

    public void removeItem(ComponentItem item) {
        if (items.contains(item)) {
            items.remove(item);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ComponentHolderFactory.createViewHolder(context, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's itemView has to implement ComponentView, or this cast throws
        // ClassCastException.
        ComponentView view = (ComponentView) holder.itemView;
        view.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
