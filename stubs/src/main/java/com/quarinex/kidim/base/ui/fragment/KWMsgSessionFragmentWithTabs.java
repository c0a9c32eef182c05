// Stand-in for the maker's IM library (IM is not part of this build): the message session list page; here an empty page.
package com.quarinex.kidim.base.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class KWMsgSessionFragmentWithTabs extends Fragment {
    public static KWMsgSessionFragmentWithTabs newInstance(boolean showTitle, boolean showTabs) {
        KWMsgSessionFragmentWithTabs fragment = new KWMsgSessionFragmentWithTabs();
        Bundle args = new Bundle();
        args.putBoolean("showTitle", showTitle);
        args.putBoolean("showTabs", showTabs);
        fragment.setArguments(args);
        return fragment;
    }
}
