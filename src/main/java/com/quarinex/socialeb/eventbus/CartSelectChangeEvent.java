/*
 * A bus event that pairs an event type, handed to BusEvent, with a CartBaseInfo set once in the
 * constructor and readable only through its getter.
 */
package com.quarinex.socialeb.eventbus;

import com.quarinex.component.eventbus.BusEvent;
import com.quarinex.socialeb.ui.cart.model.CartBaseInfo;

public class CartSelectChangeEvent extends BusEvent {

    private CartBaseInfo cartBaseInfo;

    public CartSelectChangeEvent(int eventType, CartBaseInfo info) {
        super(eventType);
        this.cartBaseInfo = info;
    }

    public CartBaseInfo getCartBaseInfo() {
        return cartBaseInfo;
    }
}
