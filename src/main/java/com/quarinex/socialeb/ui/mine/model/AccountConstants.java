/*
 * Holds two shared int type codes, six and eight.
 */
package com.quarinex.socialeb.ui.mine.model;

public class AccountConstants {

    public final static int TYPE_SIX = 6;

    public final static int TYPE_EIGHT = 8;
}
