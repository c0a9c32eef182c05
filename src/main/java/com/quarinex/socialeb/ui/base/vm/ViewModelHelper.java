/*
 * Wraps ViewModelProviders lookups. Each overload returns the view model of the given class held
 * by the fragment or activity. It creates that model on first request and returns the same
 * instance afterwards while the owner lives.
 */
package com.quarinex.socialeb.ui.base.vm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

public class ViewModelHelper {

    public static <T extends ViewModel> T getViewModel(Fragment fragment, Class<T> clazz){
        return ViewModelProviders.of(fragment).get(clazz);
    }

    /**
     * The factory is used only when no instance of the class exists yet for this activity.
     */
    public static <T extends ViewModel> T getViewModel(FragmentActivity fragmentActivity, ViewModelProvider.Factory factory, Class<T> clazz){
        return ViewModelProviders.of(fragmentActivity,factory).get(clazz);
    }

    public static <T extends ViewModel> T getViewModel(FragmentActivity fragmentActivity,Class<T> clazz){
        return ViewModelProviders.of(fragmentActivity).get(clazz);
    }

    public static <T extends ViewModel> T getViewModel(Fragment fragment, ViewModelProvider.Factory factory,Class<T> clazz){
        return ViewModelProviders.of(fragment,factory).get(clazz);
    }
}
