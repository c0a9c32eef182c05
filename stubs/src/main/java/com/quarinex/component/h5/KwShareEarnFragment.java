// Stand-in for the maker's component library: the share panel header telling what sharing earns and until when.
package com.quarinex.component.h5;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.base.KidBaseFragment;

public class KwShareEarnFragment extends KidBaseFragment {

    private static final String KEY_INFO = "share_earn_info";
    private static final String KEY_TIME = "share_earn_time_info";

    public static KwShareEarnFragment newInstance(String earnInfo, String timeInfo) {
        KwShareEarnFragment fragment = new KwShareEarnFragment();
        Bundle args = new Bundle();
        args.putString(KEY_INFO, earnInfo);
        args.putString(KEY_TIME, timeInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TextView info = new TextView(inflater.getContext());
        info.setText(args.getString(KEY_INFO));
        TextView time = new TextView(inflater.getContext());
        time.setText(args.getString(KEY_TIME));
        root.addView(info);
        root.addView(time);
        return root;
    }
}
