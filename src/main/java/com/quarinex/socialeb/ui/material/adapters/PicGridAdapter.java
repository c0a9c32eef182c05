/*
 * Shows a grid of a material post's pictures and videos and opens a full-screen preview when one
 * is tapped. setItems keeps only the picture and video entries from a post's detail list and
 * refreshes the grid. Each row holder loads a thumbnail with Glide and, on tap, opens either the
 * video preview or the picture preview. Because the shown list mixes both kinds, a tapped
 * picture's position is re-counted among pictures only before it is handed to the picture preview,
 * which receives only the picture URLs.
 */
package com.quarinex.socialeb.ui.material.adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quarinex.album.model.Photo;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.preview.MMZPicPreviewActivity;
import com.quarinex.socialeb.ui.preview.MMZVideoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends RecyclerView.Adapter {

    private List<ItemMaterialPostBean.DetailListBean> items;

    public PicGridAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever builds PicViewHolder instances.
        bindItem((PicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Reads the already filtered list, so the result has the same order the picture preview pages
     * through.
     */
    public List<String> getPicUrls() {
        List<String> urls = new ArrayList<>();
        for (ItemMaterialPostBean.DetailListBean item : items) {
            // type 2: picture
            if (item.getType() == 2) {
                urls.add(item.getContent());
            }
        }
        return urls;
    }

    /**
     * Replaces the current contents rather than appending to them; the argument must be non-null,
     * and text entries (type 1) are dropped here so they never take a grid cell.
     */
    public void setItems(List<ItemMaterialPostBean.DetailListBean> items) {
        this.items.clear();
        for (ItemMaterialPostBean.DetailListBean item : items) {
            // keep only pictures (2) and videos (3)
            if (item.getType() == 2 || item.getType() == 3) {
                this.items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public PicViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_material_nine_pic, parent, false);
        return new PicViewHolder(itemView);
    }

    public void bindItem(PicViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PicViewHolder extends RecyclerView.ViewHolder {

        ImageView picView;
        ImageView videoIcon;
        /**
         * Set on every bind so the click listener, created once per holder, acts on the entry
         * currently shown rather than the first one bound.
         */
        ItemMaterialPostBean.DetailListBean item;

        public PicViewHolder(View itemView) {
            super(itemView);
            this.picView = itemView.findViewById(R.id.iv_pic);
            this.videoIcon = itemView.findViewById(R.id.iv_video);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type 3: video
                    if (item.getType() == 3) {
                        openVideoPreview((Activity) v.getContext(), item);
                    } else {
                        openPicPreview((Activity) v.getContext(), getAdapterPosition());
                    }
                }
            });
        }

        public void bind(ItemMaterialPostBean.DetailListBean item) {
            this.item = item;
            // Both branches set the play icon's visibility because holders are recycled; without
            // that, a picture cell could keep a video cell's icon.
            if (item.getType() == 3) {
                this.videoIcon.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext())
                        .load(item.getVideoPicUrl())
                        .placeholder(R.drawable.icon_default_item_2)
                        .into(this.picView);
            } else {
                this.videoIcon.setVisibility(View.GONE);
                Glide.with(itemView.getContext())
                        .load(item.getContent())
                        .placeholder(R.drawable.icon_default_item_2)
                        .into(this.picView);
            }

        }


    }

    /**
     * Example: items [video, picture, picture] and a tap at position 2 give picPos 1, which is the
     * second entry of getPicUrls.
     */
    private void openPicPreview(Activity activity, int pos) {
        // Adapter positions count videos too, so map to the index among pictures only.
        int picPos = 0;
        for (int i = 0; i < pos; i++) {
            if (items.get(i).getType() == 2) {
                picPos++;
            }
        }
        MMZPicPreviewActivity.start10(activity, picPos, new ArrayList<String>(getPicUrls()));

    }


    /**
     * The video's own URL goes in as the media URI and its cover image as the image path.
     */
    private void openVideoPreview(Activity activity, ItemMaterialPostBean.DetailListBean item) {
        Photo photo = new Photo();
        photo.setMediaUri(Uri.parse(item.getContent()));
        photo.imagePath = item.getVideoPicUrl();
        MMZVideoPreviewActivity.start(activity, photo);
    }
}
