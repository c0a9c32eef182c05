/*
 * Plain bean for one gift line: sku id, name, image url and count, with getters that return what
 * was set and do no checks.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * A gift that comes with the product.
 */
public class PD_GiftList {

    private String skuid;
    private String name;
    private String url;
    /**
     * num reads 0 when never set.
     */
    private int num;

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
