/*
 * Carries four values, an entity id, a channel id, an integer provide id and a source entity id,
 * through an Android Parcel. writeToParcel and the Parcel constructor handle the fields in the
 * same order: entityId, channelId, provideId, fromEntityId.
 */
package com.quarinex.socialeb.ui.product.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectSpecificationModel implements Parcelable  {

    private String entityId;
    private String channelId;
    private int provideId;
    private String fromEntityId;

    /**
     * Rebuilds an instance through the protected Parcel constructor and allocates typed arrays for
     * newArray, as the Parcelable contract requires.
     */
    public static final Creator<SelectSpecificationModel> CREATOR = new Creator<SelectSpecificationModel>() {
        @Override
        public SelectSpecificationModel createFromParcel(Parcel source) {
            return new SelectSpecificationModel(source);
        }

        @Override
        public SelectSpecificationModel[] newArray(int size) {
            return new SelectSpecificationModel[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; swapping any two reads would put values in
     * the wrong fields or misread the int.
     */
    protected SelectSpecificationModel(Parcel in) {
        this.entityId = in.readString();
        this.channelId = in.readString();
        this.provideId = in.readInt();
        this.fromEntityId = in.readString();
    }

    /**
     * Leaves the strings null and provideId 0, so values come only from the setters.
     */
    public SelectSpecificationModel() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and an int are written, with no file descriptors.
        return 0;
    }

    /**
     * Any new field must be added here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.entityId);
        dest.writeString(this.channelId);
        dest.writeInt(this.provideId);
        dest.writeString(this.fromEntityId);
    }

    /**
     * Accessor names use Entityid and Channelid in lower case while the fields are entityId and
     * channelId.
     */
    public String getEntityid() {
        return entityId;
    }

    public void setEntityid(String entityid) {
        this.entityId = entityid;
    }

    public String getChannelid() {
        return channelId;
    }

    public void setChannelid(String channelid) {
        this.channelId = channelid;
    }

    public int getProvideId() {
        return provideId;
    }

    public void setProvideId(int provideId) {
        this.provideId = provideId;
    }

    public String getFromEntityId() {
        return fromEntityId;
    }

    public void setFromEntityId(String fromEntityId) {
        this.fromEntityId = fromEntityId;
    }
}
