/*
 * Response model of the receive-address calls: one answer fills either data with address entries
 * or addrid with the id of a created address, on top of what RespModel holds. AddressEntity is
 * Parcelable so an entry can be written into a Parcel and rebuilt from it. Its copy constructor,
 * Parcel constructor and writeToParcel each walk all sixteen fields, and the Parcel reading order
 * must match the writing order exactly. Its check methods build on regionid and the province and
 * city names.
 */
package com.quarinex.socialeb.ui.address.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quarinex.component.base.RespModel;

import java.util.List;

/**
 * Answer of the recvaddr4app calls: the address list (GetReceiveAddressList) or the id of a new
 * address (AddReceiveAddress).
 */
public class AddressRespModel extends RespModel {

    /**
     * May be null: no default list is filled in here.
     */
    private List<AddressEntity> data;
    private String addrid;

    public List<AddressEntity> getData() {
        return data;
    }

    public void setData(List<AddressEntity> data) {
        this.data = data;
    }

    public String getAddrid() {
        return addrid;
    }

    public void setAddrid(String addrid) {
        this.addrid = addrid;
    }

    /**
     * One receive address. regionid is "province_city_district" codes, e.g. "320000_320100_320102";
     * property "1" marks the default address.
     */
    public static class AddressEntity implements Parcelable {
        private String addrid;
        private String regionid;
        private String province;
        private String city;
        private String district;
        private String address;
        private String name;
        private String mobile;
        private String property;
        private String realname;
        private String idcard;
        private String cityCode;
        /**
         * Starts true, so an entry made with the no-arg constructor counts as enabled until
         * setEnable(false) is called.
         */
        private boolean enable = true;
        private String disableReason;
        private String idfrontpic;
        private String idreversepic;

        public AddressEntity() {
        }

        /**
         * Copies every field one by one; the strings are immutable, so the copy stands on its own.
         * A new field must be added here as well as to both Parcel methods, or copies will lose
         * it.
         */
        public AddressEntity(AddressEntity o) {
            addrid = o.addrid;
            regionid = o.regionid;
            province = o.province;
            city = o.city;
            district = o.district;
            address = o.address;
            name = o.name;
            mobile = o.mobile;
            property = o.property;
            realname = o.realname;
            idcard = o.idcard;
            cityCode = o.cityCode;
            enable = o.enable;
            disableReason = o.disableReason;
            idfrontpic = o.idfrontpic;
            idreversepic = o.idreversepic;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; swapping two lines
         * would, for example, put the city name into province. enable comes back from a byte, and
         * any nonzero value means true.
         */
        protected AddressEntity(Parcel in) {
            addrid = in.readString();
            regionid = in.readString();
            province = in.readString();
            city = in.readString();
            district = in.readString();
            address = in.readString();
            name = in.readString();
            mobile = in.readString();
            property = in.readString();
            realname = in.readString();
            idcard = in.readString();
            cityCode = in.readString();
            enable = in.readByte() != 0;
            disableReason = in.readString();
            idfrontpic = in.readString();
            idreversepic = in.readString();
        }

        /**
         * Writes the sixteen fields in a fixed order that the Parcel constructor mirrors; enable
         * goes out as byte 1 or 0, and flags are not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(addrid);
            dest.writeString(regionid);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(address);
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeString(property);
            dest.writeString(realname);
            dest.writeString(idcard);
            dest.writeString(cityCode);
            dest.writeByte((byte) (enable ? 1 : 0));
            dest.writeString(disableReason);
            dest.writeString(idfrontpic);
            dest.writeString(idreversepic);
        }

        /**
         * Returns 0 because, under the Parcelable contract, the entry holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable needs this public static CREATOR to rebuild entries, and arrays of them, from
         * a Parcel; single entries go through the Parcel constructor.
         */
        public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
            @Override
            public AddressEntity createFromParcel(Parcel in) {
                return new AddressEntity(in);
            }

            @Override
            public AddressEntity[] newArray(int size) {
                return new AddressEntity[size];
            }
        };

        /** regionid names three levels: province, city and district. */
        public boolean hasValidThirdAddress() {
            // Splits on "_" and needs at least three parts: "320000_320100_320102" gives 3 and
            // passes, "320000_320100" gives 2 and fails. String.split drops trailing empty parts,
            // so "320000_320100_" also gives 2, while an empty middle part, as in
            // "320000__320102", still counts as 3. A null or empty regionid fails before any
            // split.
            return !TextUtils.isEmpty(regionid) && regionid.split("_").length >= 3;
        }

        /** A usable address: three-level region and its names. */
        public boolean valid() {
            // The district name is not checked, so an entry with a three-part regionid and an
            // empty district still passes.
            return hasValidThirdAddress() && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city);
        }

        /** The city name alone; a region without its own city name falls back to the province. */
        public String getOnlyCity() {
            // For example, an empty city with province "Shanghai" returns "Shanghai"; if both are
            // empty, the province value comes back as is, possibly null.
            return TextUtils.isEmpty(city) ? province : city;
        }

        public String getAddrid() { return addrid; }
        public void setAddrid(String addrid) { this.addrid = addrid; }
        public String getRegionid() { return regionid; }
        public void setRegionid(String regionid) { this.regionid = regionid; }
        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getDistrict() { return district; }
        public void setDistrict(String district) { this.district = district; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public String getProperty() { return property; }
        public void setProperty(String property) { this.property = property; }
        public String getRealname() { return realname; }
        public void setRealname(String realname) { this.realname = realname; }
        public String getIdcard() { return idcard; }
        public void setIdcard(String idcard) { this.idcard = idcard; }
        public String getCityCode() { return cityCode; }
        public void setCityCode(String cityCode) { this.cityCode = cityCode; }
        public boolean isEnable() { return enable; }
        public void setEnable(boolean enable) { this.enable = enable; }
        public String getDisableReason() { return disableReason; }
        public void setDisableReason(String disableReason) { this.disableReason = disableReason; }
        public String getIdfrontpic() { return idfrontpic; }
        public void setIdfrontpic(String idfrontpic) { this.idfrontpic = idfrontpic; }
        public String getIdreversepic() { return idreversepic; }
        public void setIdreversepic(String idreversepic) { this.idreversepic = idreversepic; }
    }
}
