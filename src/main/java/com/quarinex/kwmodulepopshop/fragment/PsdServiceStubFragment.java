/*
 * Inflates one button. When tapped, it reads shop_id at that moment (empty if there are no
 * arguments) and asks BrivaLorConfig to open the host's page for that shop in this fragment's
 * context.
 */
package com.quarinex.kwmodulepopshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.kwmodulepopshop.BrivaLorConfig;
import com.quarinex.kwmodulepopshop.R;

/**
 * The shop's service tab: the customer service chat is a page of the host app, opened for this
 * shop from here.
 */
public class PsdServiceStubFragment extends KidBaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_psd_service, container, false);
        view.findViewById(R.id.tv_psd_service).setOnClickListener(v -> {
            String shopId = getArguments() == null ? "" : getArguments().getString("shop_id", "");
            // requireContext throws when the fragment is detached; taps only arrive while its view
            // exists.
            BrivaLorConfig.getConfig().openPage(requireContext(), shopId);
        });
        return view;
    }
}
