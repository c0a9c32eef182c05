/*
 * Response model for an address association lookup. On top of what RespModel carries, it holds one
 * data object with a POI count, a total count and a list of POI entries. Each entry gives a name,
 * coordinates, a street address, and province, city and area names with their codes. Every class
 * only stores and returns values, with no checks or conversions. The two nested classes are inner
 * rather than static classes, so code outside a deserializer must create them through an enclosing
 * instance, e.g. bean.new AddressAssociationData().
 */
package com.quarinex.socialeb.ui.address.model;

import com.quarinex.component.base.RespModel;

import common.CommonConstants;

import java.util.List;

public class AddressAssociationBean extends RespModel implements CommonConstants {

    /**
     * Null until setData is called, so callers must check it before reaching into the POI list.
     */
    private AddressAssociationData data;

    public AddressAssociationData getData() {
        return data;
    }

    public void setData(AddressAssociationData data) {
        this.data = data;
    }

    public class AddressAssociationData implements CommonConstants {
        /**
         * Set independently of PoiList and never checked against it; use getPoiList().size() when
         * the real number of entries matters.
         */
        private int PoiNum;

        private int totalNum;

        /**
         * Stays null when never set, because no empty list is created by default.
         */
        private List<AddressAssociationPoi> PoiList;

        public int getPoiNum() {
            return PoiNum;
        }

        public void setPoiNum(int poiNum) {
            PoiNum = poiNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public List<AddressAssociationPoi> getPoiList() {
            return PoiList;
        }

        public void setPoiList(List<AddressAssociationPoi> poiList) {
            PoiList = poiList;
        }

        public class AddressAssociationPoi implements CommonConstants {
            private String Name;
            /**
             * Coordinates are kept as strings and never parsed here, so callers must convert them
             * and handle malformed text.
             */
            private String Lat;
            private String Lng;
            private String Address;
            private String Province;
            private String ProvinceCode;
            private String City;
            private String CityCode;
            private String Area;
            private String AreaCode;

            public String getName() {
                return this.Name;
            }

            public void setName(String value) {
                this.Name = value;
            }

            public String getLat() {
                return this.Lat;
            }

            public void setLat(String value) {
                this.Lat = value;
            }

            public String getLng() {
                return this.Lng;
            }

            public void setLng(String value) {
                this.Lng = value;
            }

            public String getAddress() {
                return this.Address;
            }

            public void setAddress(String value) {
                this.Address = value;
            }

            public String getProvince() {
                return this.Province;
            }

            public void setProvince(String value) {
                this.Province = value;
            }

            public String getProvinceCode() {
                return this.ProvinceCode;
            }

            public void setProvinceCode(String value) {
                this.ProvinceCode = value;
            }

            public String getCity() {
                return this.City;
            }

            public void setCity(String value) {
                this.City = value;
            }

            public String getCityCode() {
                return this.CityCode;
            }

            public void setCityCode(String value) {
                this.CityCode = value;
            }

            public String getArea() {
                return this.Area;
            }

            public void setArea(String value) {
                this.Area = value;
            }

            public String getAreaCode() {
                return this.AreaCode;
            }

            public void setAreaCode(String value) {
                this.AreaCode = value;
            }
        }
    }
}
