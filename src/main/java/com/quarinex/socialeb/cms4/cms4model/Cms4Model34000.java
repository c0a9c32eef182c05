/*
 * Payload-free CMS module that reports 34000 as both its module id and its view type.
 */
package com.quarinex.socialeb.cms4.cms4model;

import com.quarinex.template.model.CmsBaseModel;

public class Cms4Model34000 extends CmsBaseModel {
    @Override
    public int getModuleId() {
        return 34000;
    }

    @Override
    public int getViewType() {
        return 34000;
    }
}
