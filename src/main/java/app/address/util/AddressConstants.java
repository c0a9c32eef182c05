/*
 * Collects the address module's fixed values: endpoint URLs built from host prefixes, address type
 * flags, request codes, and the default location used when no address is known. TYPE_HOME becomes
 * the addrtype field in AddressRequests and AddressCacheManager, DEFAULT_VERSION becomes the
 * version field in the cache manager's fetch, and CITY_SUFFIX drives AddressUtils.trimCitySuffix.
 * DEFAULT_REGION_ID follows the province_city_district form that AddressUtils.extractCityCode
 * parses, yielding "320100", the same value as DEFAULT_CITY_CODE.
 */
package app.address.util;

/**
 * 地址模块常量定义
 */
public class AddressConstants {

    /**
     * Each prefix ends with a slash and the ApiUrls paths start without one, so concatenation
     * gives a single separator. The record-address paths built on this prefix match the ones
     * AddressApi declares.
     */
    private static final String RECVADDR_BASE_URL = "https://address.shop.example/";
    /**
     * Prefix for the POI search paths; the same full URLs appear literally in the AddressApi
     * annotations.
     */
    private static final String BUY_BASE_URL = "https://store.shop.example/";
    private static final String SERVICE_BASE_URL = "http://service.shop.example/";

    // ==================== API接口地址 ====================
    public static class ApiUrls {
        /** 获取默认地址接口 */
        public static final String GET_DEFAULT_ADDRESS_URL = RECVADDR_BASE_URL + "recvaddr4app/GetDflReceiveAddress";

        /** 获取地址列表接口 */
        public static final String GET_ADDRESS_LIST_URL = RECVADDR_BASE_URL + "recvaddr4app/GetReceiveAddressList";

        /** 添加地址接口 */
        public static final String ADD_ADDRESS_URL = RECVADDR_BASE_URL + "recvaddr4app/AddReceiveAddress";

        /** 修改地址接口 */
        public static final String MODIFY_ADDRESS_URL = RECVADDR_BASE_URL + "recvaddr4app/ModifyReceiveAddress";

        /** 删除地址接口 */
        public static final String DELETE_ADDRESS_URL = RECVADDR_BASE_URL + "recvaddr4app/DeleteReceiveAddress";

        /** 根据关键词获取POI列表 */
        public static final String GET_POI_BY_KEYWORD_URL = BUY_BASE_URL + "poi/GetPoiListByKeyWord";

        /** 根据经纬度获取POI列表 */
        public static final String GET_POI_BY_LATLNG_URL = BUY_BASE_URL + "poi/GetPoiListByLaLo";
    }

    // ==================== 收货地址类型 ====================
    /** 地址类型：家 */
    public static final int TYPE_HOME = 0;
    /** 默认地址标识 */
    public static final int TYPE_DEFAULT = 1;

    /** 公司 */
    public static final int TYPE_COMPANY = 0;

    /** 其他 */
    public static final int TYPE_OTHER = 0;


    // ==================== 请求码 ====================
    /**
     * 请求码：定位
     */
    public static final int REQUEST_CODE_LOCATION = 0X14;
    /**
     * 请求码：搜索
     */
    public static final int REQUEST_CODE_SEARCH = 0X15;
    /**
     * 请求码：编辑
     */
    public static final int REQUEST_CODE_EDIT = 0X16;
    /**
     * 请求码：选择地址
     */
    public static final int REQUEST_CODE_PICK = 0X17;

    // ==================== 默认值 ====================
    /** 默认纬度 */
    public static final double DEFAULT_LATITUDE = 32.048681;

    /** 默认经度 */
    public static final double DEFAULT_LONGITUDE = 118.797542;

    /** 默认地址 */
    public static final String DEFAULT_ADDRESS = "江苏省南京市玄武区";

    /** 默认API版本 */
    public static final String DEFAULT_VERSION = "1";

    /** 默认城市ID： 南京市*/
    public static final String DEFAULT_REGION_ID = "320000_320100_320102";

    /** 默认城市编码： 南京市*/
    public static final String DEFAULT_CITY_CODE = "320100";

    /** 默认省份： 江苏省*/
    public static final String DEFAULT_PROVINCE = "江苏省";

    /** 默认城市： 南京市*/
    public static final String DEFAULT_CITY = "南京市";

    /** 南京市*/
    public static final String NANJING_CITY = "南京市";

    /** 市： */
    public static final String CITY_SUFFIX = "市";

    /** 默认区县： 玄武区*/
    public static final String XUANWU_DISTRICT = "玄武区";


    // ==================== 地址类型 ====================
    public static class AddressTypes {
        /** 地址类型常量 */
        public static final int ADDRESS_TYPE = 2;
    }

}
