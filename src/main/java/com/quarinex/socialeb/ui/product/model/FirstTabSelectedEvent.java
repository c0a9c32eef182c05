package com.quarinex.socialeb.ui.product.model;

/**
 * Posted when the first tab of a PageSlidingTab is selected.
 */
public class FirstTabSelectedEvent {
}
