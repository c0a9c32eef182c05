/*
 * Middle level of a province, city and district tree: each city keeps its own list of districts,
 * and that list is null until set.
 */
package com.quarinex.socialeb.ui.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * One city of the address tree; holds its districts.
 */
public class CityModel implements Serializable {
    private String name;
    /**
     * Held as text, like DistrictModel's code.
     */
    private String code;
    /**
     * Order is as given; nothing here sorts the list or removes duplicates from it.
     */
    private List<DistrictModel> districtList;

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

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
