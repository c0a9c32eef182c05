/*
 * Each constant pairs a server status with its tab title; the declared order sets the tab order,
 * which is not the status order.
 */
package com.quarinex.socialeb.ui.material.helpers;

/**
 * The tabs of my materials, in page order, with the review status each one asks the server for.
 */
public enum MaterialType {
    /**
     * A status of -1 asks for every status.
     */
    ALL(-1, "全部"),
    UNVERIFIED(0, "审核中"),
    REJECTED(2, "审核不通过"),
    /**
     * VERIFIED has ordinal 3 but status 1, so the request value must come from status, not
     * ordinal().
     */
    VERIFIED(1, "审核通过");

    public final int status;
    public final String tabName;

    MaterialType(int status, String tabName) {
        this.status = status;
        this.tabName = tabName;
    }
}
