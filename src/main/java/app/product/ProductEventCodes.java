/*
 * Mixes integer event codes with three notification methods. A view implements it to receive
 * results from presenters such as ProductCartPresenter, which sends codes through notifyEvent and
 * notifyError but never calls notifyResult. Each constant's value equals the number in its name.
 * The constants are not in numeric order, so search for a value before adding it to avoid
 * duplicates. Among the codes ProductCartPresenter uses, 1004 and 1027 carry success data, 1005
 * and 1028 mark errors, and 1006 and 1007 carry the coupon index from receiveCoupon.
 */
package app.product;

public interface ProductEventCodes {

    int EVENT_CODE_1023 = 1023;

    int EVENT_CODE_1024 = 1024;

    int EVENT_CODE_1026 = 1026;

    /**
     * 获取可用优惠券成功
     */
    int EVENT_CODE_1027 = 1027;

    /**
     * 获取可用优惠券失败
     */
    int EVENT_CODE_1028 = 1028;

    int EVENT_CODE_1029 = 1029;

    int EVENT_CODE_1030 = 1030;

    int EVENT_CODE_1031 = 1031;

    int EVENT_CODE_1032 = 1032;

    int EVENT_CODE_1034 = 1034;

    int EVENT_CODE_1035 = 1035;

    int EVENT_CODE_1036 = 1036;

    int EVENT_CODE_1037 = 1037;

    int EVENT_CODE_1038 = 1038;

    int EVENT_CODE_1039 = 1039;

    int EVENT_CODE_1040 = 1040;

    int EVENT_CODE_1041 = 1041;

    int EVENT_CODE_1042 = 1042;

    int EVENT_CODE_1043 = 1043;

    int EVENT_CODE_1044 = 1044;

    int EVENT_CODE_1998 = 1998;

    int EVENT_CODE_1999 = 1999;

    int EVENT_CODE_2001 = 2001;

    int EVENT_CODE_2002 = 2002;

    int EVENT_CODE_2003 = 2003;

    int EVENT_CODE_2004 = 2004;

    int EVENT_CODE_2204 = 2204;

    int EVENT_CODE_2205 = 2205;

    int EVENT_CODE_2206 = 2206;

    int EVENT_CODE_2207 = 2207;

    int EVENT_CODE_2208 = 2208;

    int EVENT_CODE_2209 = 2209;

    int EVENT_CODE_2210 = 2210;

    int EVENT_CODE_2211 = 2211;

    int EVENT_CODE_2212 = 2212;

    int EVENT_CODE_2213 = 2213;

    int EVENT_CODE_2214 = 2214;

    int EVENT_CODE_2215 = 2215;

    int EVENT_CODE_2300 = 2300;

    int EVENT_CODE_2301 = 2301;

    int EVENT_CODE_2302 = 2302;

    int EVENT_CODE_2303 = 2303;

    int EVENT_CODE_2304 = 2304;

    int EVENT_CODE_2305 = 2305;

    int EVENT_CODE_2306 = 2306;

    int EVENT_CODE_2307 = 2307;

    int EVENT_CODE_2308 = 2308;

    int EVENT_CODE_2309 = 2309;

    int EVENT_CODE_2310 = 2310;

    int EVENT_CODE_2311 = 2311;

    int EVENT_CODE_2312 = 2312;

    int EVENT_CODE_2025 = 2025;

    int EVENT_CODE_2005 = 2005;

    int EVENT_CODE_2006 = 2006;

    int EVENT_CODE_2007 = 2007;

    int EVENT_CODE_2008 = 2008;

    int EVENT_CODE_2009 = 2009;

    int EVENT_CODE_2010 = 2010;

    int EVENT_CODE_2011 = 2011;

    int EVENT_CODE_2012 = 2012;

    int EVENT_CODE_2013 = 2013;

    int EVENT_CODE_2014 = 2014;

    int EVENT_CODE_2015 = 2015;

    int EVENT_CODE_2101 = 2101;

    int EVENT_CODE_2102 = 2102;

    int EVENT_CODE_2103 = 2103;

    int EVENT_CODE_2104 = 2104;

    int EVENT_CODE_2105 = 2105;

    int EVENT_CODE_2106 = 2106;

    int EVENT_CODE_2107 = 2107;

    int EVENT_CODE_2108 = 2108;

    int EVENT_CODE_2109 = 2109;

    int EVENT_CODE_2110 = 2110;

    int EVENT_CODE_2111 = 2111;

    int EVENT_CODE_2200 = 2200;

    int EVENT_CODE_2201 = 2201;

    int EVENT_CODE_2202 = 2202;

    int EVENT_CODE_2203 = 2203;

    int EVENT_CODE_2026 = 2026;

    int EVENT_CODE_2027 = 2027;

    int EVENT_CODE_2028 = 2028;

    int EVENT_CODE_1000 = 1000;
    int EVENT_CODE_1001 = 1001;
    int EVENT_CODE_1002 = 1002;
    int EVENT_CODE_1003 = 1003;
    int EVENT_CODE_1004 = 1004;// 拉取优惠券列表成功
    int EVENT_CODE_1005 = 1005;// 拉取优惠券列表失败
    int EVENT_CODE_1006 = 1006;// 领取优惠券成功
    int EVENT_CODE_1007 = 1007;// 领取优惠券失败
    int EVENT_CODE_1008 = 1008;
    int EVENT_CODE_1009 = 1009;
    int EVENT_CODE_1010 = 1010;
    int EVENT_CODE_1011 = 1011;
    int EVENT_CODE_1012 = 1012;
    int EVENT_CODE_1013 = 1013;
    int EVENT_CODE_1014 = 1014;
    int EVENT_CODE_1015 = 1015;
    int EVENT_CODE_1016 = 1016;
    int EVENT_CODE_1017 = 1017;
    int EVENT_CODE_1018 = 1018;
    int EVENT_CODE_1019 = 1019;
    int EVENT_CODE_1020 = 1020;
    int EVENT_CODE_1021 = 1021;
    int EVENT_CODE_1022 = 1022;
    /**
     * The three methods share one signature, and data is untyped, so the receiver must know what
     * each code carries: a ComponentListResult with 1004 and an Integer index with 1006.
     */
    void notifyResult(int eventcode, Object data);

    void notifyEvent(int eventcode, Object data);

    /**
     * ProductCartPresenter sends 1005 with null, 1007 with the item index and 1028 with a fixed
     * message string.
     */
    void notifyError(int eventcode, Object data);
}
