/*
 * Declares an empty class with no fields or methods.
 */
package com.quarinex.socialeb.ui.home.view;

public class CmsViewHolder {}
