// Stand-in for the maker's component library: the listener contracts of PhotoView.
package com.quarinex.component.view.photoview;

import android.view.View;

public final class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnViewScrollListener {
        void onScroll(View view, float offsetX, float offsetY);
    }
}
