/*
 * RespModel subclass whose only addition is a data field holding an
 * AddressRespModel.AddressEntity. The field is stored and returned without checks and stays null
 * until set.
 */
package com.quarinex.socialeb.ui.address.model;

import com.quarinex.component.base.RespModel;

import common.CommonConstants;

public class DefaultAddressRespModel extends RespModel implements CommonConstants {

    private AddressRespModel.AddressEntity data;

    public AddressRespModel.AddressEntity getData() {
        return data;
    }

    public void setData(AddressRespModel.AddressEntity data) {
        this.data = data;
    }
}
