// Stand-in for the maker's video-and-image module (kwmodelvideoandimage): one page of the media
// gallery, an image (type 0) or a video (type 1) with its cover.
package com.quarinex.kwmodelvideoandimage.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductImageOrVideoModel implements Parcelable {

    private int type;
    private String url;
    private String name;
    private String screenShotUrl;

    public ProductImageOrVideoModel() {
    }

    protected ProductImageOrVideoModel(Parcel in) {
        type = in.readInt();
        url = in.readString();
        name = in.readString();
        screenShotUrl = in.readString();
    }

    public static final Creator<ProductImageOrVideoModel> CREATOR = new Creator<ProductImageOrVideoModel>() {
        @Override
        public ProductImageOrVideoModel createFromParcel(Parcel in) {
            return new ProductImageOrVideoModel(in);
        }

        @Override
        public ProductImageOrVideoModel[] newArray(int size) {
            return new ProductImageOrVideoModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(screenShotUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public void setScreenShotUrl(String screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
    }
}
