/*
 * Declares a product record of private fields covering prices, stock, promotion text, nine
 * property strings and several ids. The class has only the default constructor and no accessors,
 * so its fields can be filled or read only by reflection.
 */
package com.quarinex.socialeb.ui.home.model;

public  class Producttest {

    private int moduleId;
    private String pmmark;
    private String pmdesc;
    private String picurl;
    private String name;
    private int price;
    private int multiprice;
    private int type;
    private String property1;
    private String property2;
    private String property3;
    private String property4;
    private String property5;
    private String property6;
    private String property7;
    private String property8;
    private String property9;
    private int is_global;
    private int avail_stock;
    private int total_stock;
    private int market_price;
    private int stock_num;
    private int commission;
    private int category_id;
    private String skuid;
    private int preMultiPrice;
    private int prePriceStartTime;
    private String prePriceTheme;
    private String promoName_text;

}
