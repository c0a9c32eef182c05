/*
 * Backs the grid where a user picks up to nine photos or videos. The list always ends with an
 * "add" sentinel tile while fewer than nine real items are held, except when the incoming list is
 * a single video. Tapping the sentinel publishes the remaining slot count through
 * selectionLiveData. Tapping delete on a photo removes it and restores the sentinel. When a single
 * video has no cover yet, a cover is generated asynchronously and its row is redrawn.
 */
package com.quarinex.socialeb.ui.material.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quarinex.album.model.Photo;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.material.helpers.AddPicState;
import com.quarinex.socialeb.util.ImageLoader2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import rxutil.RxSchedulers;
import video.VideoCoverUtil;

public class AddPicGridAdapter extends RecyclerView.Adapter<AddPicGridAdapter.BaseViewHolder> {

    /**
     * Upper limit on real items. It drives both whether the add tile is shown and the remaining
     * count reported on tap.
     */
    private final int maxCount = 9;
    public final MutableLiveData<AddPicState> selectionLiveData = new MutableLiveData<>();

    /**
     * The same state object is mutated and posted on every add tap, so observers always receive
     * this one instance.
     */
    private AddPicState addState = new AddPicState();
    /**
     * Sentinel for the add tile, told apart from real photos by identity in getItemViewType and
     * getRemainingCount.
     */
    private final Photo addPhoto = new Photo();
    private final int addViewType = 1;

    private List<Photo> photos = new ArrayList<>();

    public AddPicGridAdapter() {
        photos.add(addPhoto);
    }

    /**
     * Returns a copy without the sentinel, so callers get only real photos, and changing the copy
     * does not touch the grid.
     */
    public List<Photo> getPicUrls() {
        List<Photo> item = new ArrayList<>(photos);
        item.remove(addPhoto);
        return item;
    }

    /**
     * The sentinel is removed before appending and added again only when there is room. For
     * example, 3 held plus 2 new gives 5 rows plus the add tile, while 4 plus 5 reaches 9 and no
     * tile is added. The method does not notify the adapter, so the caller must refresh the list.
     */
    public void setPhotos(boolean clear, List<Photo> photos) {
        if (clear) {
            this.photos.clear();
        }
        this.photos.remove(addPhoto);
        this.photos.addAll(photos);
        // The single-video check looks at the incoming list, not the accumulated one. No add tile
        // is appended in that case, and a cover is generated only while imagePath still equals
        // rawPath.
        if (photos.size() == 1 && photos.get(0).isVideo()) {
            Photo photo = photos.get(0);
            if (TextUtils.equals(photo.imagePath, photo.rawPath)) {
               generateVideoCover(photos.get(0));
            }
        } else {
            if (this.photos.size() < maxCount) {
                this.photos.add(addPhoto);
            }
        }
    }

    private void generateVideoCover(Photo photo) {
        // createCover writes the new cover path into the photo itself. The subscriber then finds
        // that same instance in the list by identity and redraws its position. If cover creation
        // fails, the error is swallowed and the row keeps its old image.
        Observable.just(photo)
                .map(new Function<Photo, Photo>() {
                    @Override
                    public Photo apply(Photo photo) throws Exception {
                        photo.imagePath = VideoCoverUtil.createCover(AppContext.getInstance(), photo.rawPath);
                        return photo;
                    }
                }).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<Photo>() {
            @Override
            public void accept(Photo photo) throws Exception {

                updateCover(photo);
            }

            public void updateCover(Photo photo) throws Exception {
                for (int i=0; i< photos.size(); i++) {
                    Photo oldPhoto = photos.get(i);
                    if (oldPhoto == photo) {
                        oldPhoto.imagePath = photo.imagePath;
                        notifyItemChanged(i);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                ignoreError(throwable);
            }

            public void ignoreError(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * The add tile comes back after any deletion. For example, removing one of nine photos leaves
     * eight plus the tile.
     */
    public void removePhoto(Photo photo) {
        this.photos.remove(photo);

        if (!this.photos.contains(addPhoto)) {
            this.photos.add(addPhoto);
        }
    }

    /**
     * Counts only real items. For example, 4 photos plus the tile gives 9 - 4 = 5.
     */
    private int getRemainingCount() {
        int count = 0;
        for (Photo photo: this.photos) {
            if (photo != addPhoto) count++;
        }
        return maxCount - count;
    }

    @Override
    public int getItemViewType(int position) {
        Photo photo = photos.get(position);
        if (photo == addPhoto) {
            return addViewType;
        }
        // Real photos fall back to the default view type 0, which differs from addViewType 1.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        if (viewType == addViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_add_stub, parent, false);
            holder = new AddViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_add_pic, parent, false);
            holder = new PhotoViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(photos.get(position));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(Photo photo) {

        }
    }

    class PhotoViewHolder extends BaseViewHolder {
        /**
         * Rebound on every bind, so the delete click removes whichever photo this recycled holder
         * currently shows.
         */
        Photo photo;

        ImageView picView;

        ImageView videoIcon;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            picView = itemView.findViewById(R.id.iv_pic);
            videoIcon = itemView.findViewById(R.id.iv_video);
            itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removePhoto(photo);
                    // The whole list is refreshed because the sentinel may have been appended as
                    // well as a row removed.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void bind(Photo newPhoto) {
            this.photo = newPhoto;

            // Videos load imagePath, which holds the generated cover once available, while
            // pictures load from their media URI.
            if (newPhoto.isVideo()) {
                videoIcon.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(itemView.getContext()).load(newPhoto.imagePath)
                        .placeholder(R.drawable.album_default_pic)).into(picView);
            } else {
                videoIcon.setVisibility(View.GONE);
                ImageLoader2.loadImage(itemView.getContext(), newPhoto.getMediaUri().toString(), picView, R.drawable.album_default_pic);
            }

        }
    }

    class AddViewHolder extends BaseViewHolder {

        public AddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addState.remainCount = getRemainingCount();
                    // nothingChosen is true only when all nine slots are free, that is, when no
                    // real item is in the list.
                    if (addState.remainCount == maxCount) {
                        addState.nothingChosen = true;
                    } else {
                        addState.nothingChosen = false;
                    }
                    selectionLiveData.setValue(addState);
                }
            });
        }
    }
}
