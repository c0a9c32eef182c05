// Stand-in for the maker's component library: gets a fragment's view model.
package com.quarinex.component.base.vm;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelUtil {

    private ViewModelUtil() {
    }

    public static <T extends ViewModel> T getViewModel(Fragment fragment, Class<T> type) {
        return new ViewModelProvider(fragment).get(type);
    }
}
