// Stand-in for the maker's component library: one banner page's data.
package com.quarinex.component.view.banner;

public interface BannerItemData {
    String getImageUrl();
}
