/*
 * Empty class with no state; only its type can be checked.
 */
package com.quarinex.socialeb.ui.cart.model;

public class CartPlaceholderModel {
}
