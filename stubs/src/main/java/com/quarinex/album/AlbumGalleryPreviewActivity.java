// Stand-in for the maker's album (gallery picker) library: the preview of picked photos; it shows the first one and returns the checked list.
package com.quarinex.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.quarinex.album.model.Photo;

import java.util.ArrayList;

public class AlbumGalleryPreviewActivity extends AppCompatActivity {
    public static void start(Activity activity, int type, ArrayList<Photo> photos, Bundle previewConfig, Bundle previewExtra,
            ArrayList<Photo> checkList, int requestCode) {
        Intent intent = new Intent(activity, AlbumGalleryPreviewActivity.class);
        intent.putExtra("type", type);
        intent.putParcelableArrayListExtra("photos", photos);
        intent.putParcelableArrayListExtra("checked", checkList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView view = new ImageView(this);
        setContentView(view);
        ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra("photos");
        if (photos != null && !photos.isEmpty()) {
            Glide.with(this).load(photos.get(0).getMediaUri()).into(view);
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(AlbumGalleryActivity.EXTRA_DATA, getIntent().getParcelableArrayListExtra("checked"));
        setResult(RESULT_OK, result);
    }
}
