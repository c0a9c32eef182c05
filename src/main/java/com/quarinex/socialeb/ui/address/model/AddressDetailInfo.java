/*
 * Plain holder for one administrative address entry. For the province and the city it gives a full
 * name, a short name and a SysNo identifier; for the district it gives a name and a SysNo only.
 * All values are strings passed through getters and setters unchanged, so numeric-looking
 * identifiers must be parsed by the caller. AddressResult keeps a list of these entries.
 */
package com.quarinex.socialeb.ui.address.model;

import common.CommonConstants;

public class AddressDetailInfo implements CommonConstants {

    private String CityName;
    private String CityShortName;
    /**
     * Identifiers are strings, so compare them with equals rather than as numbers; the district
     * has no short-name counterpart.
     */
    private String CitySysNo;
    private String DistrictName;
    private String DistrictSysNo;
    private String ProvinceName;
    private String ProvinceShortName;
    private String ProvinceSysNo;

    public String getCityName() {
        return this.CityName;
    }

    public void setCityName(String value) {
        this.CityName = value;
    }

    public String getCityShortName() {
        return this.CityShortName;
    }

    public void setCityShortName(String value) {
        this.CityShortName = value;
    }

    public String getCitySysNo() {
        return this.CitySysNo;
    }

    public void setCitySysNo(String value) {
        this.CitySysNo = value;
    }

    public String getDistrictName() {
        return this.DistrictName;
    }

    public void setDistrictName(String value) {
        this.DistrictName = value;
    }

    public String getDistrictSysNo() {
        return this.DistrictSysNo;
    }

    public void setDistrictSysNo(String value) {
        this.DistrictSysNo = value;
    }

    public String getProvinceName() {
        return this.ProvinceName;
    }

    public void setProvinceName(String value) {
        this.ProvinceName = value;
    }

    public String getProvinceShortName() {
        return this.ProvinceShortName;
    }

    public void setProvinceShortName(String value) {
        this.ProvinceShortName = value;
    }

    public String getProvinceSysNo() {
        return this.ProvinceSysNo;
    }

    public void setProvinceSysNo(String value) {
        this.ProvinceSysNo = value;
    }
}
