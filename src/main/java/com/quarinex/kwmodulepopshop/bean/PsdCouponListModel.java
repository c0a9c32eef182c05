/*
 * Fieldless coupon item; CouponAdapter binds one row per element.
 */
package com.quarinex.kwmodulepopshop.bean;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class PsdCouponListModel implements KidProguardBean, Serializable {
}
