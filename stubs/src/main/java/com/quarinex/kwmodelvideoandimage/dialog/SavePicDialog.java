// Stand-in for the maker's video-and-image module (kwmodelvideoandimage): the long-press menu of a
// picture, offering to save it to the gallery.
package com.quarinex.kwmodelvideoandimage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quarinex.component.file.ImageFileSaver;

public class SavePicDialog extends DialogFragment {

    public static SavePicDialog newInstance(String url) {
        SavePicDialog dialog = new SavePicDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final String url = getArguments() != null ? getArguments().getString("url") : null;
        final Context context = requireContext().getApplicationContext();
        return new AlertDialog.Builder(requireContext())
                .setItems(new String[]{"保存图片"}, (d, which) -> Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ImageFileSaver.saveToGallery(context, resource, new ImageFileSaver.Callback() {
                            @Override
                            public void onSuccess(String path) {
                                Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                }))
                .setNegativeButton("取消", null)
                .create();
    }
}
