/*
 * Carries the chosen point itself as an adapter row: display name and description plus province,
 * city and district names and a region id. It has the same fields as AddressNearByModel and
 * differs only in its order value.
 */
package com.quarinex.socialeb.ui.address.model;

import com.quarinex.component.base.AdapterItem;

/**
 * The chosen point itself (current location row).
 */
public class AddressNearByNowModel implements AdapterItem {

    private String name;
    private String desc;
    private String province;
    private String city;
    private String district;
    /**
     * Region id is stored as given; nothing here checks it against the province, city or district
     * names.
     */
    private String regionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    @Override
    public int getOrder() {
        // Returns 0 where AddressNearByModel returns 1, the same value
        // AddressAssociationalWordModel uses.
        return 0;
    }

}
