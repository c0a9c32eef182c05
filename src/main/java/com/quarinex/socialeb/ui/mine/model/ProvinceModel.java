/*
 * Top of the province, city and district tree; reaching a district goes through getCityList, then
 * a city's getDistrictList, and each list is null until set.
 */
package com.quarinex.socialeb.ui.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * One province of the address tree, stored as JSON in the address cache; holds its cities.
 */
public class ProvinceModel implements Serializable {
    private String name;
    private String code;
    /**
     * Order is as given; nothing here sorts the list or removes duplicates.
     */
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
