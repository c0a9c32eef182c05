/*
 * Maps module codes to the View classes that render them. Only two codes have views here, fewer
 * than the model table registers.
 */
package com.quarinex.socialeb.cms4;

import android.view.View;

import com.quarinex.socialeb.cms4.cms4view.Cms4View20013;
import com.quarinex.socialeb.cms4.cms4view.MMZCms4View20001;
import com.quarinex.template.ICmsViewRoot;

import java.util.HashMap;
import java.util.Map;

public class MMZCmsViewRoot implements ICmsViewRoot {
    /**
     * Keys use the string form of module codes, matching MMZCmsModelRoot.
     */
    private Map<String, Class<? extends View>> modules;

    public MMZCmsViewRoot() {
        loadInto();
    }

    @Override
    public void loadInto() {
        if (modules == null) {
            modules = new HashMap<>();
        }
        modules.put("20001", MMZCms4View20001.class);
        modules.put("20013", Cms4View20013.class);
    }

    @Override
    public Class<? extends View> getModuleView(String index) {
        // Returns null for an unknown key.
        return modules.get(index);
    }
}
