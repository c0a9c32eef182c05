/*
 * Base model for wrapped CMS modules. fastjson fills the public fields and the setting block from
 * the payload, and the parser afterwards sets the module id, the position index and both id forms.
 * The module id doubles as the view type, so each module is rendered according to its code.
 */
package com.quarinex.socialeb.cms4.base;

import com.quarinex.template.model.Cms4Model;

import java.io.Serializable;

public class MMZCmsBaseModel implements Cms4Model, Serializable {
    public int moduleId;
    /**
     * Read by the parser to route the model: 1 means a floating button, 2 the navigator, and any
     * other value the main list.
     */
    public int type;
    private int index;
    /**
     * The original id with underscores and hyphens stripped; originId keeps the raw value.
     */
    private String _id;
    private String originId;

    public SettingEntity setting;

    @Override
    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public int getViewType() {
        return moduleId;
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public boolean isDecorateMode() {
        return false;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public SettingEntity getSetting() {
        return setting;
    }

    public void setSetting(SettingEntity setting) {
        this.setting = setting;
    }

    @Override
    public boolean isEnable() {
        // With no setting block the module counts as disabled, even though a SettingEntity on its
        // own defaults to enabled.
        if (setting != null) {
            return setting.is_enable();
        }
        return false;
    }

    @Override
    public boolean isValid() {
        // Always true, so the parser's invalid-item filter never drops these models unless a
        // subclass overrides this.
        return true;
    }

    @Override
    public boolean isSplitFirstItem() {
        return true;
    }
}
