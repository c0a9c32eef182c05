/*
 * Empty class with no fields or methods, so instances carry only their type.
 */
package com.quarinex.socialeb.ui.home.model;

public class FootLoadMoreModel {
}
