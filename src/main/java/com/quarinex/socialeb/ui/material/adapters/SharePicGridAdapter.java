/*
 * Shows a post's media as a selectable grid for sharing and reports which items the user has
 * picked. The picked state lives in each MaterialItem's chosen flag, so it survives view recycling
 * and getChosenPics reads it straight from the list. Tapping a picture flips that flag and redraws
 * only that cell.
 */
package com.quarinex.socialeb.ui.material.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.material.helpers.MaterialItem;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class SharePicGridAdapter extends RecyclerView.Adapter {

    private List<MaterialItem> items;

    public SharePicGridAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BasePicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Returns the chosen items in display order, or an empty list when nothing is picked.
     */
    public List<MaterialItem> getChosenPics() {
        List<MaterialItem> chosenPics = new ArrayList<>();
        for (MaterialItem item : items) {
            if (item.chosen) {
                chosenPics.add(item);
            }
        }
        return chosenPics;
    }

    /**
     * Appends to what is already shown; nothing here clears the list, so passing the same items
     * twice shows them twice.
     */
    public void addItems(List<MaterialItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public BasePicViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_share_pic, parent, false);
        // Every row uses this holder type, which is what makes the cast in onBindViewHolder hold.
        return new ChosenPicViewHolder(itemView);
    }

    public void bindItem(BasePicViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class BasePicViewHolder extends RecyclerView.ViewHolder {

        public BasePicViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The base version draws nothing; ChosenPicViewHolder supplies the drawing.
         */
        public void bind(MaterialItem item) {

        }

    }

    class ChosenPicViewHolder extends BasePicViewHolder {

        ImageView picView;
        ImageView chooseIcon;
        MaterialItem pic;

        public ChosenPicViewHolder(View itemView) {
            super(itemView);
            this.picView = itemView.findViewById(R.id.iv_pic);
            this.chooseIcon = itemView.findViewById(R.id.iv_choose);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 仅允许选择图片，不允许选择视频
                    if (pic.isVideo()) ;
                    else {
                        pic.toggleChosen();
                        // Rebinding just this position updates the check icon from the new flag
                        // without redrawing the whole grid.
                        SharePicGridAdapter.this.notifyItemChanged(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void bind(MaterialItem item) {
            this.pic = item;
            // Videos show their cover image and pictures their own URL; the icon is reset on every
            // bind so a recycled cell never keeps another item's state.
            ImageLoader2.loadImage(itemView.getContext(), item.isVideo() ? item.videoPicUrl : item.content, picView, R.drawable.album_default_pic);
            this.chooseIcon.setImageResource(item.chosen ? R.mipmap.mmz_icon_choose_share_pic : R.mipmap.mmz_icon_choose_share_pic_default);
        }

    }


}
