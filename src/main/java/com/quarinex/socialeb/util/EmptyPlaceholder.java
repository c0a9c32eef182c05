/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.quarinex.socialeb.util;

public class EmptyPlaceholder {
}
