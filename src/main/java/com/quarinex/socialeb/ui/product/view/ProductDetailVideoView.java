/*
 * Puts a mobile-data confirmation in front of the base video view's play click. A click while
 * playback is running pauses it. Otherwise, on a connected network that is not Wi-Fi, a
 * non-cancelable dialog asks first, and the base click behavior runs only after the user confirms.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.view.TMAlbumVideoView;

public class ProductDetailVideoView extends TMAlbumVideoView {

    public boolean autoPlay=true;

    public ProductDetailVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProductDetailVideoView(Context context) {
        this(context, null);
    }

    public ProductDetailVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setUriAndCoverImageUrl(String uri, String coverImageUrl) {
        // Always passes FIT_CENTER and false for the base class's last flag.
        super.setUriAndCoverImageUrl(uri, coverImageUrl, ImageView.ScaleType.FIT_CENTER, false);
    }

    @Override
    public void setOnClik() {
        if (isStarted && !isPaused){
            pausePlay();
        }else {
            if (ScreenUtil.isNetworkConnected() && !ScreenUtil.isWifi(getContext())) {
                ConfirmDialogMaodou confirmDialog = ConfirmDialogMaodou.newInstance(getContext().getString(R.string.no_wifi_tip), getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initView();
                    }
                }, getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                confirmDialog.setCancelable(false);
                // Needs a BaseActivity context, whose fragment manager hosts the dialog.
                confirmDialog.show(((BaseActivity)getContext()).getSupportFragmentManager(), null);
            } else {
                // With no network, or on Wi-Fi, the base click runs at once.
                super.setOnClik();
            }

        }
    }

    /**
     * Gives the dialog's listener a way to reach the base setOnClik; calling setOnClik there would
     * re-enter this override and show the dialog again.
     */
    private void initView(){
        super.setOnClik();
    }
}
