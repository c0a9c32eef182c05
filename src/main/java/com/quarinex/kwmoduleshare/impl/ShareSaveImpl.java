/*
 * Saves the share image to device storage as a share channel. share asks for the storage
 * permission and, once it is granted, execSave may crop the image, writes the bytes on an IO
 * thread, then shows a toast with the outcome on the main thread. Completion is reported only when
 * the write succeeds. getTitle and getIcon look up optional skin resources by the same key that
 * getChannel returns, and fall back to built-in defaults.
 */
package com.quarinex.kwmoduleshare.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.fragment.KwRkShareLongBitmapFragment;
import com.quarinex.kwmoduleshare.fragment.KwShareLongBitmapFragment;
import com.quarinex.kwmoduleshare.fragment.KwSharePosterOptionFragment;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;

import permission.PermissionCallback;
import permission.Permissions;
import permission.PermissionRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ShareSaveImpl implements IKWShareChannel {

    /**
     * Optional skin that supplies title and icon overrides; it may be null, which getTitle and
     * getIcon treat as no override.
     */
    private ShareBuilder.ShareSkin shareSkin;

    public ShareSaveImpl(ShareBuilder.ShareSkin shareSkin) {
        this.shareSkin = shareSkin;
    }

    @Override
    @SuppressLint("CheckResult")
    public void share(final Fragment fragment, final KwShareParamBox paramBox, String lifeTag, final IKWShareCallback callback) {

        // Nothing is saved until the storage permission is granted; on denial the callback is
        // never called.
        PermissionRequest.of(fragment).permissions(Permissions.STORAGE).callback(new PermissionCallback() {
            @Override
            public void onGranted() {
                execSave(fragment, paramBox.getShareEntity(), callback);
            }

            @Override
            public void onDenied() {
            }
        }).request();
    }

    private void execSave(final Fragment fragment, final ShareEntity entity, final IKWShareCallback callback) {
        // The save runs only for a dialog fragment that is still attached, because the pipeline
        // binds to its lifecycle and the toast needs its context; any other fragment gets no save
        // and no callback.
        if (fragment.isAdded() && fragment instanceof KidDialogFragment) {

            // Long-bitmap fragments may host a poster option fragment. If that poster has empty
            // content, the image bytes are cropped first and replace the entity's bytes in place,
            // so the saved file is the cropped version.
            if (fragment instanceof KwShareLongBitmapFragment || fragment instanceof KwRkShareLongBitmapFragment) {
                Fragment f = null;
                if (fragment instanceof KwShareLongBitmapFragment) {
                    f = ((KwShareLongBitmapFragment) fragment).getFragmentExtra();
                } else {
                    f = ((KwRkShareLongBitmapFragment) fragment).getFragmentExtra();
                }

                if (f instanceof KwSharePosterOptionFragment && TextUtils.isEmpty(((KwSharePosterOptionFragment) f).getContent())) {

                    entity.setImageBytes(ShareUtil.cropBitmap(fragment.getContext(), entity, entity.getImageBytes()));
                }

            }
            // subscribeOn runs the write on an IO thread and the result arrives on the main
            // thread; bindToLifecycle ends the chain with the fragment's lifecycle, so a closed
            // dialog gets no result.
            Observable.just(entity)
                    .map(new Function<ShareEntity, Boolean>() {
                        @Override
                        public Boolean apply(ShareEntity shareEntity) throws Exception {
                            return ShareUtil.saveBitmap2Sdcard(fragment.getContext(), shareEntity.getImageBytes());
                        }
                    })
                    .compose(((KidDialogFragment) fragment).<Boolean>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) {
                            // The fragment may have been removed while saving, so the toast is
                            // skipped in that case, but onShareDone still fires on success.
                            if (fragment.isAdded()) {
                                ShareUtil.kwToast(fragment.getContext(), result ? fragment.getString(R.string.share_save_success) : fragment.getString(R.string.share_save_fail));
                            }
                            if (result) {
                                callback.onShareDone();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }
    }

    @Override
    public int getTitle() {
        // Example: with no skin, or a skin that returns 0 or a negative id for key "9", resId is
        // at most 0 and the default string is used.
        int resId = this.shareSkin != null ? this.shareSkin.getTitleRes("9") : 0;
        return resId <= 0 ? R.string.share_share_save : resId;
    }

    @Override
    public int getIcon() {
        int resId = this.shareSkin != null ? this.shareSkin.getIconRes("9") : 0;
        return resId <= 0 ? R.drawable.share_icon_save : resId;
    }

    @Override
    public boolean isChannelValid(Context context) {
        return true;
    }

    @Override
    public String getChannel() {
        return "9";
    }
}
