/*
 * Event carrying a telephone string; the int type goes to BaseEvent, and the number has no setter.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.eventbus.BaseEvent;

public class GoodsNotifyEvent extends BaseEvent {
    private String telephone;

    public GoodsNotifyEvent(int type, String telephone) {
        super(type);
        this.telephone = telephone;
    }

    public String getTelephone() {
        return telephone;
    }
}
