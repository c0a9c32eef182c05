/*
 * Saves a share image to device storage as one share channel. share first asks for storage
 * permission; once it is granted, saveShareImage may crop the poster bytes and then writes them
 * off the main thread. The image bytes travel inside the ShareEntity from shareParamBox, and
 * cropping replaces them in place before the save reads them. The callback hears only of a
 * successful save: denial, a false result and errors produce no call.
 */
package app.share.channel;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.fragment.KwShareLongBitmapFragment;
import com.quarinex.kwmoduleshare.fragment.KwSharePosterOptionFragment;
import com.quarinex.kwmoduleshare.impl.ShareSaveImpl;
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

public class SaveImageShare extends ShareSaveImpl {

    public SaveImageShare(ShareBuilder.ShareSkin config) {
        super(config);
    }

    @Override
    public void share(Fragment fragment, KwShareParamBox shareParamBox, String bizCode, IKWShareCallback callback) {
        // Saving waits on the permission result, and onDenied does nothing, so a denial ends the
        // flow silently.
        PermissionRequest.of(fragment)
                .permissions(Permissions.STORAGE)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        saveShareImage(fragment, shareParamBox, callback);
                    }

                    @Override
                    public void onDenied() {

                    }
                })
                .request();

    }

    private void saveShareImage(final Fragment fragment, KwShareParamBox shareParamBox, final IKWShareCallback callback) {

        // Needs a KidDialogFragment that is still attached: the cast below relies on that type for
        // bindToLifecycle, and getContext returns null on a detached fragment.
        if (fragment.isAdded() && fragment instanceof KidDialogFragment) {

            final ShareEntity shareEntity = shareParamBox.getShareEntity();
            if (fragment instanceof KwShareLongBitmapFragment) {//裁剪海报
                KwShareLongBitmapFragment longBitmapFragment = (KwShareLongBitmapFragment) fragment;
                Fragment fragmentExtra = longBitmapFragment.getFragmentExtra();
                // Cropping runs only for a long-bitmap fragment whose extra fragment is a poster
                // option fragment with empty content. The cropped bytes overwrite the entity's
                // image, so the save writes the cropped version.
                if (fragmentExtra instanceof KwSharePosterOptionFragment && TextUtils.isEmpty(((KwSharePosterOptionFragment) fragmentExtra).getContent())) {
                    shareEntity.setImageBytes(ShareUtil.cropBitmap(fragment.getContext(), shareEntity, shareEntity.getImageBytes()));
                }
            }

            // The write runs on an io thread. bindToLifecycle ties the subscription to the
            // fragment so it is disposed when the fragment's lifecycle ends, and the result is
            // handled on the main thread.
            Observable.just(shareEntity)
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
                            // A false result from saveBitmap2Sdcard passes without notifying the
                            // callback.
                            if (result) {
                                callback.onShareDone();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });

        }

    }

    @Override
    public String getChannel() {
        // Fixed channel code returned for this channel.
        return "29";
    }
}
