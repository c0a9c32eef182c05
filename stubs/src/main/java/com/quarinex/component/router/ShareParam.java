// Stand-in for the maker's component library: the extras of the sharing route.
package com.quarinex.component.router;

import android.os.Bundle;

public class ShareParam {

    private final Bundle extras = new Bundle();

    public Bundle toBundle() {
        return new Bundle(extras);
    }
}
