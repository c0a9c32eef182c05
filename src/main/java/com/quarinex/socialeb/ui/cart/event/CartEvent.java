/*
 * Empty class with no fields or methods of its own.
 */
package com.quarinex.socialeb.ui.cart.event;

public class CartEvent {
}
