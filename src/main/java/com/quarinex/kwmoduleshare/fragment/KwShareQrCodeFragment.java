/*
 * Builds on the poster fragment it extends, swapping in a QR-code layout and hiding the row with
 * id cl_qr_and_mini_ll when mNeedHideRecommendDesc or mIsFromRk is set. getInstance hands the
 * entity to setShareEntity before the fragment is shown.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.model.ShareEntity;

public class KwShareQrCodeFragment extends KwSharePosterFragment implements ShareBuilder.ShareCallback{


    public static KwShareQrCodeFragment getInstance(ShareEntity shareEntity) {
        KwShareQrCodeFragment kwShareQrCodeFragment = new KwShareQrCodeFragment();
        kwShareQrCodeFragment.setShareEntity(shareEntity);
        return kwShareQrCodeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen from mIsFromRk at inflation time, so that flag must already be set
        // when the view is created.
        return inflater.inflate(mIsFromRk? R.layout.share_rk_fragment_qrcode :R.layout.share_fragment_qrcode, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated, so these settings override any set there; the row stays
        // visible only when neither flag is set.
        view.findViewById(R.id.cl_qr_and_mini_ll).setVisibility(mNeedHideRecommendDesc ? View.GONE : View.VISIBLE);
        if (mIsFromRk)
            view.findViewById(R.id.cl_qr_and_mini_ll).setVisibility(View.GONE);
    }
}
