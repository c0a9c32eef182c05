// Stand-in for the maker's component library: the city the butler answers for.
package com.quarinex.component.function.ai.response;

import java.io.Serializable;

public class CityResponse implements Serializable {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
