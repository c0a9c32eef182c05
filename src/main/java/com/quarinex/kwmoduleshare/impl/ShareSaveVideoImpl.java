/*
 * Downloads a shared video into the device album as a share channel. share checks the network
 * state and asks once for confirmation on a non-Wi-Fi network. checkedDownLoad then requests the
 * storage permission before execSave starts the download. While the download runs, its URL is
 * recorded in a shared singleton list, and it is removed again if the download fails. The title
 * and icon come from the optional skin under the channel key, or else from the defaults.
 */
package com.quarinex.kwmoduleshare.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.DeviceUtils;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.KwSingleInstance;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;

import permission.PermissionCallback;
import permission.Permissions;
import permission.PermissionRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ShareSaveVideoImpl implements IKWShareChannel {

    private ShareBuilder.ShareSkin shareSkin;

    public ShareSaveVideoImpl(ShareBuilder.ShareSkin shareSkin) {
        this.shareSkin = shareSkin;
    }

    /**
     * Remembers the user's non-Wi-Fi confirmation on this instance, so later shares on mobile data
     * skip the dialog until Cancel sets it back to false.
     */
    private boolean allowPlayNonWifi = false;

    @Override
    public void share(Fragment fragment, final KwShareParamBox paramBox, String s, IKWShareCallback callback) {

        final Activity activity = fragment.getActivity();
        // The callback is told the share is done before any check runs, so it fires even when the
        // activity is gone, the network is down or the download never starts.
        callback.onShareDone();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (!DeviceUtils.isNetworkAvailable(activity)) {
            // With no network, a long toast is shown and the method stops without downloading.
            Toast.makeText(activity, "请检查您的网络", Toast.LENGTH_LONG).show();
            return;
        }

        final ShareEntity shareEntity = paramBox.getShareEntity();
        // Example: on mobile data with the flag false, the dialog appears; on Wi-Fi, or once the
        // flag is true, the download path starts at once.
        if (!DeviceUtils.isWifi(activity) && !allowPlayNonWifi) {

            ConfirmDialogMaodou dialog = ConfirmDialogMaodou.newInstance(activity.getString(R.string.share_no_wifi_tip), activity.getString(R.string.share_ok_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    allowPlayNonWifi = true;
                    checkedDownLoad(activity, shareEntity);
                }
            }, activity.getString(R.string.share_cancel_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    allowPlayNonWifi = false;
                }
            });

            // The dialog is not cancelable, so it closes only through OK or Cancel.
            dialog.setCancelable(false);
            // Precondition: the hosting activity must be a KidBaseActivity, or this cast throws
            // ClassCastException.
            dialog.show(((KidBaseActivity) activity).getSupportFragmentManager(), null);
        } else {
            checkedDownLoad(activity, shareEntity);

        }

    }

    private void execSave(Activity activity, final ShareEntity shareEntity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // The video URL is read from the entity's extras under the share_video_url key.
        final String url = shareEntity.getExtras().getString("share_video_url");

        // The application context is used for the toasts so that the callbacks below don't keep
        // the activity alive after it closes.
        final Context context = activity.getApplicationContext();
        // The URL is added before the download starts and removed on an empty result or an error,
        // so a successful download leaves it in the list.
        KwSingleInstance.getInstance().getVideoList().add(url);
        ShareUtil.kwToast(context, context.getString(R.string.share_start_download));
        ShareUtil.saveVideo2Album(url, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // An empty string from saveVideo2Album counts as a failure, the same as an
                        // error.
                        if (!TextUtils.isEmpty(s)) {
                            ShareUtil.kwToast(context, context.getString(R.string.share_download_success));
                        } else {
                            ShareUtil.kwToast(context, context.getString(R.string.share_download_failure));
                            KwSingleInstance.getInstance().getVideoList().remove(url);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ShareUtil.kwToast(context, context.getString(R.string.share_download_failure));
                        KwSingleInstance.getInstance().getVideoList().remove(url);
                    }
                });
    }


    private void checkedDownLoad(final Activity activity, final ShareEntity shareEntity) {
        // The download starts only after the storage permission is granted; a denial does nothing.
        PermissionRequest.of(activity).permissions(Permissions.STORAGE).callback(new PermissionCallback() {

            @Override
            public void onGranted() {
                execSave(activity, shareEntity);
            }

            @Override
            public void onDenied() {

            }
        }).request();
    }

    @Override
    public int getTitle() {
        // Uses the same skin fallback as the other channels, keyed by "13": a null skin or a
        // non-positive id selects the default save-video title.
        int resId = this.shareSkin != null ? this.shareSkin.getTitleRes("13") : 0;
        return resId <= 0 ? R.string.share_share_save_video : resId;
    }

    @Override
    public int getIcon() {
        int resId = this.shareSkin != null ? this.shareSkin.getIconRes("13") : 0;
        return resId <= 0 ? R.drawable.share_icon_save : resId;
    }

    @Override
    public boolean isChannelValid(Context context) {
        return true;
    }

    @Override
    public String getChannel() {
        return "13";
    }
}
