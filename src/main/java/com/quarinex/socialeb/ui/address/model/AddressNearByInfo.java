/*
 * Response model for a nearby-address lookup. On top of RespModel it holds one data object
 * describing a resolved location: coordinates, a formatted address, and country, province, city,
 * district and street fields with codes. These are followed by a POI count and a list of nearby
 * POIs, each with its own address, name, tag, type, coordinates, a direction string and an integer
 * distance. All classes only store and return values; nothing validates, parses or links the count
 * to the list. The nested classes are inner, not static, so outside a deserializer they are
 * created through an enclosing instance.
 */
package com.quarinex.socialeb.ui.address.model;

import com.quarinex.component.base.RespModel;

import common.CommonConstants;

import java.util.List;

public class AddressNearByInfo extends RespModel implements CommonConstants {

    /**
     * Null until setData is called.
     */
    private AddressNearByData data;

    public AddressNearByData getData() {
        return data;
    }

    public void setData(AddressNearByData data) {
        this.data = data;
    }

    public class AddressNearByData implements CommonConstants {
        /**
         * These fields have no access modifier, so other classes in this package can read and
         * write them directly, bypassing the setters; PoiList alone is private. Coordinates are
         * strings and are not parsed.
         */
        String Lat;
        String Lng;
        String FormattedAddress;
        String Country;
        String Province;
        String ProvinceCode;
        String City;
        String CityCode;
        String District;
        String DistrictCode;
        String Street;
        String StreetNumber;
        /**
         * Set independently of PoiList and never checked against it, so it can disagree with the
         * list size.
         */
        int PoiNum;
        /**
         * Null unless setPoiList has been called; no empty list is created by default.
         */
        private List<AddressNearByPoi> PoiList;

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

        public String getFormattedAddress() {
            return this.FormattedAddress;
        }

        public void setFormattedAddress(String value) {
            this.FormattedAddress = value;
        }

        public String getCountry() {
            return this.Country;
        }

        public void setCountry(String value) {
            this.Country = value;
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

        public String getDistrict() {
            return this.District;
        }

        public void setDistrict(String value) {
            this.District = value;
        }

        public String getDistrictCode() {
            return this.DistrictCode;
        }

        public void setDistrictCode(String value) {
            this.DistrictCode = value;
        }

        public String getStreet() {
            return this.Street;
        }

        public void setStreet(String value) {
            this.Street = value;
        }

        public String getStreetNumber() {
            return this.StreetNumber;
        }

        public void setStreetNumber(String value) {
            this.StreetNumber = value;
        }

        public int getPoiNum() {
            return this.PoiNum;
        }

        public void setPoiNum(int value) {
            this.PoiNum = value;
        }

        public List<AddressNearByPoi> getPoiList() {
            return this.PoiList;
        }

        public void setPoiList(List<AddressNearByPoi> value) {
            this.PoiList = value;
        }

        public class AddressNearByPoi implements CommonConstants {
            /**
             * Package-private like the enclosing data class's fields, so same-package code can
             * reach them without the accessors.
             */
            String Address;
            /**
             * An int stored as given; nothing here converts it or records its unit.
             */
            int Distance;
            String Direction;
            String Name;
            String Tag;
            String PoiType;
            /**
             * Each POI carries its own string coordinates, separate from the resolved location's
             * Lat and Lng.
             */
            String Lat;
            String Lng;

            public String getAddress() {
                return this.Address;
            }

            public void setAddress(String value) {
                this.Address = value;
            }

            public int getDistance() {
                return this.Distance;
            }

            public void setDistance(int value) {
                this.Distance = value;
            }

            public String getDirection() {
                return this.Direction;
            }

            public void setDirection(String value) {
                this.Direction = value;
            }

            public String getName() {
                return this.Name;
            }

            public void setName(String value) {
                this.Name = value;
            }

            public String getTag() {
                return this.Tag;
            }

            public void setTag(String value) {
                this.Tag = value;
            }

            public String getPoiType() {
                return this.PoiType;
            }

            public void setPoiType(String value) {
                this.PoiType = value;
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
        }
    }
}
