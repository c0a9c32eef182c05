/*
 * Holds a list of AddressDetailInfo entries together with a long value named LastUdpateTime. Both
 * are only stored and returned, and the list stays null until set.
 */
package com.quarinex.socialeb.ui.address.model;

import common.CommonConstants;

import java.util.List;

public class AddressResult implements CommonConstants {

    private long LastUdpateTime;
    private List<AddressDetailInfo> AddressList;

    public long getLastUdpateTime() {
        return this.LastUdpateTime;
    }

    public void setLastUdpateTime(long value) {
        this.LastUdpateTime = value;
    }

    public void setAddressList(List<AddressDetailInfo> addressList) {
        this.AddressList = addressList;
    }

    public List<AddressDetailInfo> getAddressList() {
        return AddressList;
    }
}
