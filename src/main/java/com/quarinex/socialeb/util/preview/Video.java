/*
 * Photo subtype that adds video playback options (auto-play, loop, muted) and a media URL. These
 * are written to a Parcel after the Photo fields, so the video can travel in the preview intent's
 * list.
 */
package com.quarinex.socialeb.util.preview;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarinex.album.model.Photo;

public class Video extends Photo {

    public boolean autoPlay;

    public boolean loopPlay;

    //媒体视频地址
    public String mediaUrl;

    public boolean muted;

    public Video(){}

    /**
     * Only the four video fields are copied. The inherited Photo fields keep whatever Photo's
     * no-argument constructor sets.
     */
    public Video(Video video){
        this.autoPlay = video.autoPlay;
        this.loopPlay = video.loopPlay;
        this.mediaUrl = video.mediaUrl;
        this.muted = video.muted;
    }

    public Video(Parcel in) {
        super(in);
        this.autoPlay = in.readByte() != 0;
        this.loopPlay = in.readByte() != 0;
        this.mediaUrl = in.readString();
        this.muted = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The super fields come first, and the Parcel constructor reads in the same order, so
        // adding a field means changing both methods.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.autoPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.loopPlay ? (byte) 1 : (byte) 0);
        dest.writeString(this.mediaUrl);
        dest.writeByte(this.muted ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
