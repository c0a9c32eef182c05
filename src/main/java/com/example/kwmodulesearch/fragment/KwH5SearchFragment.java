/*
 * Web page fragment for search results. Its factories build the arguments Bundle from a URL and
 * display flags and store a search type and type id. Each time the fragment resumes it posts a
 * key-page event with that search type and type id. The shorter getInstance overloads pass through
 * to the Bundle-taking one. The shortest passes a null image path, wxShare false, h5Window true
 * and no listener.
 */
package com.example.kwmodulesearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.util.TrackUtil;
import com.quarinex.component.h5.KidH5Fragment;

public class KwH5SearchFragment extends KidH5Fragment {

    /**
     * Set only by the factory and not kept in arguments, so after the system recreates the
     * fragment they are null and 0.
     */
    private String searchType;
    private int typeId;

    public static KwH5SearchFragment getInstance(String url, String searchType, int typeId) {
        return getInstance(url, searchType, typeId, null, false, true, null);
    }

    public static KwH5SearchFragment getInstance(final String url, String searchType, int typeId, String imagePath, boolean wxShare, boolean h5Window, KidH5Fragment.WebviewListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("key_web_url", url);
        bundle.putString("sale_pic", imagePath);
        bundle.putBoolean("show_wx_share", wxShare);
        bundle.putBoolean("new_h5_window", h5Window);
        return getInstance(searchType, typeId, bundle, listener);
    }

    public static KwH5SearchFragment getInstance(String searchType, int typeId, Bundle bundle, KidH5Fragment.WebviewListener listener) {
        KwH5SearchFragment instance = new KwH5SearchFragment();
        // A null bundle leaves the fragment without arguments.
        if (bundle != null) {
            instance.setArguments(bundle);
        }
        instance.setOnWebviewListener(listener);
        instance.setData(searchType, typeId);
        return instance;
    }

    private void setData(String searchType, int typeId) {
        this.searchType = searchType;
        this.typeId = typeId;
    }


    @Override
    public void onResume() {
        super.onResume();
        TrackUtil.INSTANCE.postKeyPageEventId(searchType, typeId);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the layout's root element are not
        // applied.
        View view =  inflater.inflate(R.layout.kwsearch_fragment_h5_page, null, false);

        return view;
    }

    @Override
    protected boolean showProgressBar() {
        return false;
    }

}
