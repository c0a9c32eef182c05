/*
 * Lists the user's own material posts and relays delete, modify and show-reason taps through three
 * LiveData objects shared with every view holder. Posts are replaced or appended through setPosts.
 * removePost drops a single post by id with an item animation and does not reload the list.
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
import com.quarinex.socialeb.ui.material.viewholders.MyMaterialListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyMaterialListAdapter extends RecyclerView.Adapter<MyMaterialListViewHolder> {

    private List<ItemMaterialPostBean> posts = new ArrayList<>();

    public final MutableLiveData<ItemMaterialPostBean> deleteLiveData = new MutableLiveData<>();

    public final MutableLiveData<ItemMaterialPostBean> modifyLiveData = new MutableLiveData<>();

    /**
     * Receives the post whose review reason the user asked to see.
     */
    public final MutableLiveData<ItemMaterialPostBean> reasonLiveData = new MutableLiveData<>();

    @NonNull
    @Override
    public MyMaterialListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_material_list, parent, false);
        MyMaterialListViewHolder holder =  new MyMaterialListViewHolder(view);
        holder.setDeletePostLiveData(deleteLiveData);
        holder.setModifyPostLiveData(modifyLiveData);
        holder.setShowReasonLiveData(reasonLiveData);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyMaterialListViewHolder holder, int position) {
        holder.bind(posts.get(position));
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public void setPosts(List<ItemMaterialPostBean> posts, boolean clear) {
        if (clear) {
            this.posts.clear();
        }
        this.posts.addAll(posts);
        notifyDataSetChanged();
    }

    /**
     * Matches the first post with the same id. For example, removing the post at index 2 of 5
     * leaves 4 posts. notifyItemRangeChanged(2, 4) then rebinds the shifted rows so their
     * positions stay current. With no match, nothing changes.
     */
    public void removePost(ItemMaterialPostBean postBean) {
        int index = -1;
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId() == postBean.getId()) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            posts.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, posts.size());
        }

    }
}
