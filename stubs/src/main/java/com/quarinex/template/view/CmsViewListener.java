// Stand-in for the maker's CMS template engine: what a module view asks of its host: link clicks, image loading and reports.
package com.quarinex.template.view;

import android.widget.ImageView;

import com.quarinex.template.model.CmsModel;

public interface CmsViewListener {
    void onCmsViewClickListener(CmsModel model, String link, boolean resetLink);

    void onCmsViewDisplayImage(ImageView imageView, String url, ImageSizeType sizeType, int defaultImageRes);

    void onCmsReportEvent(Object model, int position, String event, String params);
}
