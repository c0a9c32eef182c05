/*
 * Wraps a public int code, alongside two public static codes set to 10 and 11.
 */
package com.quarinex.socialeb.ui.product.model;

public class ViewTypeConfig {
    public static int FIRST_CODE = 10;
    public static int SECOND_CODE = 11;

    public int code;

    public ViewTypeConfig(int code) {
        this.code = code;
    }
}
