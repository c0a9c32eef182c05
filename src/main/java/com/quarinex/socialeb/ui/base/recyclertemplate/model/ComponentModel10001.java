/*
 * Holds a single URL for a web component item; the setter returns the same instance so calls can
 * be chained.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.model;

import com.quarinex.socialeb.ui.base.recyclertemplate.contract.BaseModel;

public class ComponentModel10001 extends BaseModel {

    String url;

    public ComponentModel10001(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public ComponentModel10001 setUrl(String url) {
        this.url = url;
        return this;
    }
}
