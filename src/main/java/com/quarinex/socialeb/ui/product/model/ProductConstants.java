/*
 * Groups two integer flag values, 0 for no and 1 for yes.
 */
package com.quarinex.socialeb.ui.product.model;

public class ProductConstants {

    public class TypeFlags {
        public static final int FLAG_NO = 0;
        public static final int FLAG_YES = 1;
    }
}
