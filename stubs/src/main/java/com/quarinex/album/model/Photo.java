// Stand-in for the maker's album (gallery picker) library; the device gallery is not part of this build: one picked image or video.
package com.quarinex.album.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    public String imagePath;
    public String rawPath;
    public int type;
    public long duration;
    private Uri mediaUri;

    public Photo() {
    }

    protected Photo(Parcel in) {
        imagePath = in.readString();
        rawPath = in.readString();
        type = in.readInt();
        duration = in.readLong();
        mediaUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeString(rawPath);
        dest.writeInt(type);
        dest.writeLong(duration);
        dest.writeParcelable(mediaUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
