/*
 * Three int constants whose names carry their values: 101, 102, 103.
 */
package com.quarinex.socialeb.ui.home.util;

public class ItemViewTypes {
    public static final int ITEM_TYPE_101 = 101;
    public static final int ITEM_TYPE_102 = 102;
    public static final int ITEM_TYPE_103 = 103;

}
