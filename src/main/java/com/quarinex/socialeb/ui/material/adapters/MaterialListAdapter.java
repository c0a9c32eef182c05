/*
 * Shows material posts in a list and reports share and save taps. Each view holder receives the
 * adapter's two LiveData objects and posts the tapped post to them, so the screen observes one
 * LiveData per action instead of one listener per row.
 */
package com.quarinex.socialeb.ui.material.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.viewholders.MaterialListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListViewHolder> {

    /**
     * Receives the post whose share action was tapped in any row.
     */
    public final MutableLiveData<ItemMaterialPostBean> shareLiveData = new MutableLiveData<>();
    public final MutableLiveData<ItemMaterialPostBean> saveLiveData = new MutableLiveData<>();

    private List<ItemMaterialPostBean> posts = new ArrayList<>();

    @NonNull
    @Override
    public MaterialListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_post, parent, false);
        MaterialListViewHolder holder =  new MaterialListViewHolder(view);
        holder.setSavePostLiveData(saveLiveData);
        holder.setSharePostLiveData(shareLiveData);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialListViewHolder holder, int position) {
        holder.bind(posts.get(position));
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * With clear false the posts are appended, which suits paging; with clear true the list is
     * replaced. Either way the whole list is redrawn.
     */
    public void setPosts(List<ItemMaterialPostBean> posts, boolean clear) {
        if (clear) this.posts.clear();
        this.posts.addAll(posts);
        notifyDataSetChanged();
    }

}
