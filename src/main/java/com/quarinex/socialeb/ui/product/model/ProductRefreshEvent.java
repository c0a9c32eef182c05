package com.quarinex.socialeb.ui.product.model;

/**
 * Asks an open product detail page to reload its SKU for the current address.
 */
public class ProductRefreshEvent {
}
