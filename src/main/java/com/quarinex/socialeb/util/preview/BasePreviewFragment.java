/*
 * Base for one page of the media preview. It reads the Photo to show from the fragment arguments
 * in onCreate, inflates the layout the subclass names, and closes the host activity when the photo
 * view is tapped.
 */
package com.quarinex.socialeb.util.preview;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quarinex.album.model.Photo;
import com.quarinex.component.view.photoview.PhotoViewAttacher;
import com.quarinex.socialeb.ui.base.BaseFragment;

public abstract class BasePreviewFragment extends BaseFragment implements PhotoViewAttacher.OnViewTapListener {

    public static final String EXTRA_PHOTO = "extra_photo";

    protected Photo photo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, as the newInstance factories do. photo stays null when the entry
        // is missing or is not a Photo.
        Parcelable argParcelable = getArguments().getParcelable(EXTRA_PHOTO);
        if (argParcelable != null && argParcelable instanceof Photo) {
            photo = (Photo) argParcelable;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params are not resolved
        // against the pager container.
        return inflater.inflate(getLayoutResId(), null, false);
    }

    protected abstract int getLayoutResId();

    @Override
    public void onViewTap(View view, float v, float v1) {
        getActivity().finish();
    }

}
