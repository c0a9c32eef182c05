package com.quarinex.socialeb.ui.cart.model;

/**
 * One recommended product of RecProModel.
 */
public class CartRecommendItem {
}
