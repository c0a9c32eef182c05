/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.view;

public class EmptyComponent {
}
