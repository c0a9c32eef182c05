/*
 * Fragment that shows the share entity's image bytes and returns those same bytes when a share
 * dialog asks for them before sharing. The entity must be set through getInstance or
 * setShareEntity before the view is created, because kwBindImage reads it at once. Glide decodes
 * the bytes as a bitmap into share_iv_image, tied to this fragment's lifecycle.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.model.ShareEntity;

import io.reactivex.Observable;

public class KwShareBitmapFragment extends KidBaseFragment implements ShareBuilder.ShareCallback {

    private ShareEntity mShareEntity;
    private ImageView mIvImage;

    public static KwShareBitmapFragment getInstance(ShareEntity shareEntity) {
        KwShareBitmapFragment fragment = new KwShareBitmapFragment();
        fragment.setShareEntity(shareEntity);
        return fragment;
    }

    public void setShareEntity(ShareEntity shareEntity) {
        mShareEntity = shareEntity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.share_fragment_bitmap, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvImage = view.findViewById(R.id.share_iv_image);
        kwBindImage();
    }

    private void kwBindImage() {
        byte[] imageBytes = mShareEntity.getImageBytes();
        Glide.with(this).asBitmap().load(imageBytes).into(mIvImage);
    }

    @Override
    public Observable<byte[]> kwRequestBeforeShare(String channel) {
        // Emits the bytes the entity holds at call time as a single item; RxJava 2 rejects a null
        // item, so the entity must hold bytes.
        return Observable.just(mShareEntity.getImageBytes());
    }
}
