/*
 * Lists the related SKUs of a product and tracks one selection. The selected position lives in a
 * MutableLiveData handed to every view holder, and holders write to it when tapped. Every change
 * redraws the whole list, so each row can restyle itself against the new selection.
 */
package com.quarinex.socialeb.ui.material.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.material.viewholders.ChooseSkuViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseSkuAdapter extends RecyclerView.Adapter<ChooseSkuViewHolder> {

    private List<PD_RelatedSkuList> skus = new ArrayList<>();
    /**
     * Code passed unchanged to every row's bind, alongside the row's SKU.
     */
    private String skuCode;
    private final MutableLiveData<Integer> selectedPosition = new MutableLiveData<>();

    /**
     * The context is cast to LifecycleOwner for the observer, so it must be one (for example an
     * activity), or construction throws ClassCastException.
     */
    public ChooseSkuAdapter(Context context) {
        selectedPosition.observe((LifecycleOwner) context, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer position) {
                handleSelection(position);

            }

            public void handleSelection(Integer position) {
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ChooseSkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_sku, parent, false);
        ChooseSkuViewHolder holder =  new ChooseSkuViewHolder(view);
        holder.setChooseSkuLiveData(selectedPosition);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseSkuViewHolder holder, int position) {
        holder.bind(skus.get(position), skuCode);
    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    /**
     * Appends without clearing, so calling it twice lists the SKUs twice.
     */
    public void setSkus(List<PD_RelatedSkuList> skus, String skuCode) {
        this.skuCode = skuCode;
        this.skus.addAll(skus);
        notifyDataSetChanged();
    }


    /**
     * Returns an empty string until a position has been chosen; afterwards it returns the skuid at
     * that position in the current list.
     */
    public String getChosenSku() {
        if (selectedPosition.getValue() == null) {
            return "";
        } else {
            return skus.get(selectedPosition.getValue()).getSkuid();
        }
    }
}
