/*
 * Holds one keyword search hit for the address picker as an adapter row: a name, a description and
 * coordinates kept as strings.
 */
package com.quarinex.socialeb.ui.address.model;

import com.quarinex.component.base.AdapterItem;

/**
 * A place found by keyword; picking it lists the places around it.
 */
public class AddressAssociationalWordModel implements AdapterItem {

    private String name;
    private String desc;
    /**
     * Latitude and longitude stay as text; nothing here parses or checks them, so a null or
     * malformed value passes through unchanged.
     */
    private String lat;
    private String lng;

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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    @Override
    public int getOrder() {
        // Same order value, 0, as AddressNearByNowModel, while AddressNearByModel returns 1.
        return 0;
    }

}
