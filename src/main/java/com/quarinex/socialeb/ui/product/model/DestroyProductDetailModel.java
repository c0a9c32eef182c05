/*
 * Carries one activity name that is set only by the constructor, since the class offers no setter
 * for it.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;

public class DestroyProductDetailModel extends RespModel {
    private String activityName;

    public DestroyProductDetailModel(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }
}
