/*
 * Default ComponentItem: span starts at 1, and the view type comes from an explicit moudleId or,
 * failing that, from the class name.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.contract;

import common.CommonConstants;

public class BaseModel implements ComponentItem, CommonConstants {
    Integer moudleId;
    int span = 1;
    public static final String PREFIX = "ComponentModel";
    // The view type is the number following the prefix in the simple class name, e.g. ComponentModel12 -> 12
    @Override
    public int getViewType() {
        if (moudleId != null) {
            return moudleId;
        }

        String className = getClass().getName();
        String[] strings = className.split("\\.");
        String simpleName = strings[strings.length - 1];

        // Classes without the prefix get -1, which is not cached, so the name is parsed again on
        // each call. A non-numeric suffix, or none, makes Integer.parseInt throw
        // NumberFormatException.
        if (!simpleName.startsWith(PREFIX)) {
            return -1;
        } else {
            simpleName = simpleName.substring(PREFIX.length());
            moudleId = Integer.parseInt(simpleName);
            return moudleId;
        }
    }


    @Override
    public int getSpan() {
        return span;
    }

    @Override
    public void setSpan(int span) {
        this.span = span;
    }
}
