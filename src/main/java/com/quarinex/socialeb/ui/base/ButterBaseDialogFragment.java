/*
 * Abstract dialog fragment laid out like ButterBaseActivity. onCreateView inflates layout_base,
 * fills its bar and content containers from getTopBarLayout and getContentLayout, and binds
 * ButterKnife to that view. initData runs in onViewCreated; onActivityCreated then restores the
 * nested state bundle and calls initView, so initData always runs before restoreState and
 * initView. Showing goes through a transaction committed with state loss allowed.
 */
package com.quarinex.socialeb.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

public abstract class ButterBaseDialogFragment extends KidDialogFragment implements LifecycleProvider<FragmentEvent> {
    Unbinder unbinder;

    private final String storeDataKey = "store_data";


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The superclass show is called with a null manager and any exception from it is
            // discarded. The dialog is then added through the given manager with
            // commitAllowingStateLoss, so showing it after the host has saved its state does not
            // throw IllegalStateException.
            super.show((FragmentManager) null, tag);
        } catch (Exception e) {
        }


        // 用 commitAllowingStateLoss 添加对话框
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-frame style with the ShareTheme_Dialog_Bottom theme; setStyle only takes effect
        // before the dialog is created, which calling it in onCreate satisfies.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ShareTheme_Dialog_Bottom);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化 base view
        View view = inflater.inflate(R.layout.layout_base, container, false);

        if (getTopBarLayout() instanceof Integer) {
            int layoutId = (Integer) getTopBarLayout();
            if (layoutId > 0) {
                FrameLayout container_bar = (FrameLayout) view.findViewById(R.id.container_bar);
                inflater.inflate(layoutId, container_bar, true);
            }

        }


        if (getContentLayout() != null) {
            if (getContentLayout() instanceof Integer) {
                int layoutId = (Integer) getContentLayout();
                if (layoutId > 0) {
                    FrameLayout container_content = (FrameLayout) view.findViewById(R.id.container_content);
                    inflater.inflate(layoutId, container_content, true);
                }

            } else if (getContentLayout() instanceof Fragment) {
                Fragment fragment = (Fragment) getContentLayout();
                // Added through the child fragment manager, so the content fragment's lifecycle
                // follows this dialog's.
                getChildFragmentManager().beginTransaction().add(R.id.container_content, fragment).commitAllowingStateLoss();
            }
        }

        // Bound to the inflated view because the fragment itself is not a view; the binding is
        // released in onDestroyView.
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
        // Only on recreation: state is read back from the nested bundle that onSaveInstanceState
        // stored under storeDataKey.
        if(savedInstanceState!=null){
            Bundle args = savedInstanceState.getBundle(storeDataKey);
            if(args!=null){
                restoreState(args);
            }
        }

        initView(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A fresh bundle keeps subclass keys apart from the framework's own entries in outState.
        Bundle state = new Bundle();
        saveState(state);
        outState.putBundle(storeDataKey, state);

    }


    protected void finishActivity(){
        // Does nothing once the dialog is no longer attached to an activity.
        if(getActivity()!=null){
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }



    protected abstract <T> T getTopBarLayout();
    protected abstract void initData(Bundle savedInstanceState);

    protected abstract <S> S getContentLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void saveState(Bundle outState) ;

    protected abstract void restoreState(Bundle savedInstanceState);

}
