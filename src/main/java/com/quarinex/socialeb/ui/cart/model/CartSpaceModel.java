package com.quarinex.socialeb.ui.cart.model;

/**
 * Spacer row.
 */
public class CartSpaceModel {
}
