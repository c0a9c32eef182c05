/*
 * Per-module settings read from a module's setting JSON: an interval, an enable flag, an anchor
 * name used to jump to the module, a lazy flag and isMMZNew. clone gives a field-by-field copy
 * through Object.clone, which implementing Cloneable permits.
 */
package com.quarinex.socialeb.cms4.base;

import common.CommonConstants;

public class SettingEntity implements CommonConstants, Cloneable {
    private int interval;
    private boolean _enable = true;//标记当前组件是否启用
    private String anchor;//组件锚点，用于模块直达
    private boolean lazy;
    /**
     * Defaults to true, like _enable, when the JSON omits it.
     */
    private boolean isMMZNew = true;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public boolean isLazy() {
        return lazy;
    }

    public void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    public boolean is_enable() {
        return _enable;
    }

    public void set_enable(boolean _enable) {
        this._enable = _enable;
    }

    public boolean isMMZNew() {
        return isMMZNew;
    }

    public void setMMZNew(boolean MMZNew) {
        isMMZNew = MMZNew;
    }

    @Override
    public SettingEntity clone() throws CloneNotSupportedException {
        // A shallow copy suffices because every field is a primitive or an immutable String.
        return (SettingEntity) super.clone();
    }
}
