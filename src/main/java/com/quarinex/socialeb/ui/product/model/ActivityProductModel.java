/*
 * Declares an empty model class with no fields, methods or supertype.
 */
package com.quarinex.socialeb.ui.product.model;

public class ActivityProductModel {
}
