// Stand-in for the maker's video-and-image module (kwmodelvideoandimage): builds gallery pages from
// plain image URLs.
package com.quarinex.kwmodelvideoandimage.util;

import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;

import java.util.ArrayList;
import java.util.List;

public class MediaModelUtils {

    public static ArrayList<ProductImageOrVideoModel> fromImageUrls(List<String> urls) {
        ArrayList<ProductImageOrVideoModel> models = new ArrayList<>();
        for (String url : urls) {
            ProductImageOrVideoModel model = new ProductImageOrVideoModel();
            model.setType(0);
            model.setUrl(url);
            models.add(model);
        }
        return models;
    }
}
