/*
 * Runs the whole SharePosterImpl flow and only swaps the default inner fragment for
 * KwShareQrCodeFragment.
 */
package com.quarinex.kwmoduleshare.impl;

import androidx.fragment.app.Fragment;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.fragment.KwShareQrCodeFragment;
import com.quarinex.kwmoduleshare.model.ShareEntity;

public class ShareQrCodeImpl extends SharePosterImpl {

    public ShareQrCodeImpl(String wx, int defaultDrawable, ShareBuilder.ShareSkin shareSkin, Fragment fragmentPoster) {
        super(wx, defaultDrawable, shareSkin, fragmentPoster);
    }

    /**
     * Used only when neither the option fragment nor a custom poster is chosen.
     */
    @Override
    protected Fragment kwCreateInnerFragment(ShareEntity shareEntity) {
        return KwShareQrCodeFragment.getInstance(shareEntity);
    }

}
