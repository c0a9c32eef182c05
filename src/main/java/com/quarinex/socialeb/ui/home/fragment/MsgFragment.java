package com.quarinex.socialeb.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.kidim.base.ui.fragment.KWMsgSessionFragmentWithTabs;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseFragment;

/**
 * Hosts the IM session list as a child fragment inside the fragment_msg layout.
 */
public class MsgFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.fragment) == null) {
            KWMsgSessionFragmentWithTabs kwMsgSessionFragmentWithTabs = KWMsgSessionFragmentWithTabs.newInstance(true, true);
            // commitAllowingStateLoss lets the add run even after state was saved, but then the
            // transaction can be lost on restore. A child instance is added only when none is present.
            getChildFragmentManager().beginTransaction().add(R.id.fragment, kwMsgSessionFragmentWithTabs).commitAllowingStateLoss();
        }
    }
}
