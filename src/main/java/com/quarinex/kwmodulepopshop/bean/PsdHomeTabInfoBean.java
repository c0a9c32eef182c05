/*
 * PsdHomeFragment sets this flag from the new-product count before it builds its pages.
 */
package com.quarinex.kwmodulepopshop.bean;

/**
 * Which tabs the shop's home page shows; the new-arrivals tab only when the shop has new products.
 */
public class PsdHomeTabInfoBean {
    public boolean showNew;
}
