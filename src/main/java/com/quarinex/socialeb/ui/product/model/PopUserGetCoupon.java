/*
 * Declares no members of its own, so it carries only what RespModel provides.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;

public class PopUserGetCoupon extends RespModel {
}
