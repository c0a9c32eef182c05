/*
 * Event-bus event that passes its event id to BaseEvent and carries one CartBaseInfo. The
 * CartBaseInfo is fixed at construction and read back through the getter.
 */
package com.quarinex.socialeb.ui.cart.event;

import com.quarinex.component.eventbus.BaseEvent;
import com.quarinex.socialeb.ui.cart.model.CartBaseInfo;

public class CartSelectChangeEvent extends BaseEvent {

    private CartBaseInfo cartBaseInfo;

    public CartSelectChangeEvent(int eventid, CartBaseInfo cartBaseInfo) {
        super(eventid);
        this.cartBaseInfo = cartBaseInfo;
    }

    public CartBaseInfo getCartBaseInfo() {
        return cartBaseInfo;
    }
}
