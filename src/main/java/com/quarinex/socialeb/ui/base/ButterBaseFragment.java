/*
 * Abstract fragment with the same layout_base assembly as ButterBaseDialogFragment, built on
 * BaseFragment so it also gets page-view reporting and the activity helpers. Content comes from
 * getContentLayout4 as either an Integer layout or a Fragment. initData runs in onViewCreated,
 * then restoreState and initView run in onActivityCreated. Unlike the dialog variant, subclass
 * state goes straight into the fragment's own saved bundle.
 */
package com.quarinex.socialeb.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarinex.socialeb.R;

public abstract class ButterBaseFragment extends BaseFragment {
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化 base view
        View view = inflater.inflate(R.layout.layout_base, container, false);

        // Only a positive Integer id is inflated into container_bar; anything else leaves the bar
        // empty.
        if (getTopBarLayout() instanceof Integer) {
            int layoutId = (Integer) getTopBarLayout();
            if (layoutId > 0) {
                FrameLayout container_bar = (FrameLayout) view.findViewById(R.id.container_bar);
                inflater.inflate(layoutId, container_bar, true);
            }

        }


        if (getContentLayout4() != null) {
            if (getContentLayout4() instanceof Integer) {
                int layoutId = (Integer) getContentLayout4();
                if (layoutId > 0) {
                    FrameLayout container_content = (FrameLayout) view.findViewById(R.id.container_content);
                    inflater.inflate(layoutId, container_content, true);
                }

            } else if (getContentLayout4() instanceof Fragment) {
                Fragment fragment = (Fragment) getContentLayout4();
                // Added through the child fragment manager each time onCreateView runs, so the
                // content fragment lives inside this fragment.
                getChildFragmentManager().beginTransaction().add(R.id.container_content, fragment).commitAllowingStateLoss();
            }
        }

        // Bound after both containers are filled so injected views from either layout resolve; the
        // binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);


        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // saveState writes straight into outState, where subclasses also read their keys back
        // (MMZPublishMaterialFragment.initView), so restoreState gets that same bundle.
        if(savedInstanceState!=null){
            restoreState(savedInstanceState);
        }

        initView(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super, so subclass keys go into the same bundle the framework has just
        // filled; they must not reuse the framework's own keys.
        saveState(outState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    protected void finishHostActivity(){
        // Finishes the host activity only while attached, since getActivity() is null otherwise.
        if(getActivity()!=null){
            getActivity().finish();
        }
    }


    protected void saveState(Bundle outState){
    }

    protected void restoreState(Bundle savedInstanceState){
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState);


    protected abstract <T> T getTopBarLayout();

    protected abstract <S> S getContentLayout4();


}
