package com.quarinex.socialeb.ui.product.model;

/**
 * Asks the available-coupon list to fetch again.
 */
public class UnusedProductModelE {
}
