/*
 * Holds a reference to one cart item: a long id, the ints bc and tp, and an optional Long pid that
 * is set only through its own setter.
 */
package com.quarinex.socialeb.ui.cart.model;

public class CartItemRef {

    private long id;//itemId

    private int bc;

    private int tp;

    /**
     * Boxed Long, so it stays null when no pid was given, and unboxing that null into a long
     * throws.
     */
    private Long pid;

    /**
     * Leaves id, bc and tp at 0 and pid null until setters assign them.
     */
    public CartItemRef() {

    }

    public CartItemRef(long id, int bc, int tp) {
        this.id = id;
        this.bc = bc;
        this.tp = tp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBc() {
        return bc;
    }

    public void setBc(int bc) {
        this.bc = bc;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }
}
