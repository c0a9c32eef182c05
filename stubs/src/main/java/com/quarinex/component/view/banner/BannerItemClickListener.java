// Stand-in for the maker's component library: a tap on a banner page.
package com.quarinex.component.view.banner;

import android.view.View;
import android.view.ViewGroup;

public interface BannerItemClickListener<T extends BannerItemData> {
    void onItemClick(ViewGroup parent, View itemView, int position, T item);
}
