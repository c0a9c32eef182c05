/*
 * Response model that adds no fields to those inherited from RespModel.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;

public class AddProductModel extends RespModel {

}
