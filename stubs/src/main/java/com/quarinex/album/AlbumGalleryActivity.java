// Stand-in for the maker's album (gallery picker) library.
// The picker screen. It lists the device's images (and videos when allowed) from MediaStore in a grid; picking
// returns them as "data_album_media" (Photos) and EXTRA_STREAM (Uris).
package com.quarinex.album;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quarinex.album.model.Photo;

import java.util.ArrayList;

public class AlbumGalleryActivity extends AppCompatActivity {
    public static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
    public static final String EXTRA_DATA = "data_album_media";

    protected Context context;
    protected AlbumMediaOptions mediaOptions;
    protected PhotoAdapter photoAdapter;
    protected Bundle previewConfig = new Bundle();
    protected Bundle previewExtra = new Bundle();

    public static void startForResult(Activity activity, int requestCode, int maxCount, String[] selected) {
        AlbumMediaOptions options = new AlbumMediaOptions.Builder().imageOnly().setMultiple(maxCount > 1).setMaxCount(maxCount).build();
        Intent intent = new Intent(activity, AlbumGalleryActivity.class);
        intent.putExtra(EXTRA_MEDIA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAlbum(Activity activity, int requestCode, int maxCount) {
        startForResult(activity, requestCode, maxCount, new String[0]);
    }

    /** The grid's photos and the checked ones. */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<Photo> datas = new ArrayList<>();
        private final ArrayList<Photo> checkList = new ArrayList<>();

        public ArrayList<Photo> getDatas() {
            return datas;
        }

        public ArrayList<Photo> getCheckList() {
            return checkList;
        }

        public boolean isPhotoSelected() {
            for (Photo p : checkList) {
                if (!p.isVideo()) {
                    return true;
                }
            }
            return false;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            Photo photo = datas.get(position);
            Glide.with(holder.itemView.getContext()).load(photo.getMediaUri()).into((ImageView) holder.itemView);
            holder.itemView.setAlpha(checkList.contains(photo) ? 0.5f : 1f);
            holder.itemView.setOnClickListener(v -> onPhotoClick(v, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Object options = getIntent().getSerializableExtra(EXTRA_MEDIA_OPTIONS);
        mediaOptions = options instanceof AlbumMediaOptions ? (AlbumMediaOptions) options : new AlbumMediaOptions.Builder().build();
        photoAdapter = new PhotoAdapter();
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(photoAdapter);
        setContentView(grid);
        if (mediaOptions.isImageEnabled()) {
            load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Photo.TYPE_IMAGE);
        }
        if (mediaOptions.isVideoEnabled()) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Photo.TYPE_VIDEO);
        }
        photoAdapter.notifyDataSetChanged();
    }

    private void load(Uri collection, int type) {
        String[] columns = type == Photo.TYPE_VIDEO
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        try (Cursor c = getContentResolver().query(collection, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                Photo photo = new Photo();
                photo.type = type;
                photo.rawPath = c.getString(1);
                photo.imagePath = photo.rawPath;
                photo.setMediaUri(ContentUris.withAppendedId(collection, c.getLong(0)));
                if (type == Photo.TYPE_VIDEO) {
                    photo.duration = c.getLong(2);
                }
                photoAdapter.getDatas().add(photo);
            }
        } catch (Exception e) {
            // no gallery access
        }
    }

    protected Photo getPhoto(int position) {
        return position >= 0 && position < photoAdapter.getDatas().size() ? photoAdapter.getDatas().get(position) : null;
    }

    protected boolean isMultiplePick() {
        return mediaOptions.isMultiple();
    }

    /** Multiple pick toggles the photo (up to the max count); single pick returns it. */
    protected void onPhotoClick(View v, int position) {
        Photo data = getPhoto(position);
        if (data == null) {
            return;
        }
        if (!isMultiplePick()) {
            onPhotoPicked(data);
            return;
        }
        ArrayList<Photo> checked = photoAdapter.getCheckList();
        if (checked.contains(data)) {
            checked.remove(data);
        } else if (checked.size() < mediaOptions.getMaxCount()) {
            checked.add(data);
        }
        photoAdapter.notifyItemChanged(position);
    }

    /** Collects the photos a preview shows; returns the preview type. */
    protected int collectPreviewPhotos(int type, int position, ArrayList<Photo> out) {
        for (Photo p : photoAdapter.getDatas()) {
            if (type == 3 || !p.isVideo()) {
                out.add(p);
            }
        }
        return type;
    }

    protected void onPhotoPicked(Photo photo) {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        finishWith(photos);
    }

    protected void onVideoPicked(int position, ArrayList<Photo> photos) {
        finishWith(photos);
    }

    protected void finishWith(ArrayList<Photo> photos) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Photo p : photos) {
            uris.add(p.getMediaUri());
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_DATA, photos);
        result.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isMultiplePick() && !photoAdapter.getCheckList().isEmpty()) {
            finishWith(new ArrayList<>(photoAdapter.getCheckList()));
        } else {
            super.onBackPressed();
        }
    }
}
