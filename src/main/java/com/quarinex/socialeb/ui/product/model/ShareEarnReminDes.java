/*
 * Stores a link string and a description string and can be passed in an Android Parcel.
 * writeToParcel writes remindDes then remindLink, and the Parcel constructor reads them back in
 * that same order, so the two must change together.
 */
package com.quarinex.socialeb.ui.product.model;

import android.os.Parcel;
import android.os.Parcelable;

import common.CommonConstants;

public class ShareEarnReminDes implements Parcelable, CommonConstants {

    private String remindLink;
    private String remindDes;

    /**
     * Rebuilds instances through the protected Parcel constructor and allocates typed arrays for
     * newArray.
     */
    public static final Creator<ShareEarnReminDes> CREATOR = new Creator<ShareEarnReminDes>() {
        @Override
        public ShareEarnReminDes createFromParcel(Parcel source) {
            return new ShareEarnReminDes(source);
        }

        @Override
        public ShareEarnReminDes[] newArray(int size) {
            return new ShareEarnReminDes[size];
        }
    };

    public String getRemindLink() {
        return remindLink;
    }

    public void setRemindLink(String remindLink) {
        this.remindLink = remindLink;
    }

    public String getRemindDes() {
        return remindDes;
    }

    public void setRemindDes(String remindDes) {
        this.remindDes = remindDes;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only two strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declaration order; the constructor below must
        // keep reading remindDes first, or the two strings swap.
        dest.writeString(this.remindDes);
        dest.writeString(this.remindLink);
    }

    /**
     * Leaves both strings null until the setters fill them.
     */
    public ShareEarnReminDes() {
    }

    protected ShareEarnReminDes(Parcel in) {
        this.remindDes = in.readString();
        this.remindLink = in.readString();
    }
}
