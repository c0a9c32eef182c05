/*
 * Paints a view with the background colour from CMS page info. It returns true only when the
 * colour was applied, and false for missing input, missing page info or background, or a colour
 * string that fails to parse.
 */
package com.quarinex.socialeb.ui.shop.util;

import android.graphics.Color;
import android.view.View;

import com.quarinex.template.CmsData;
import com.quarinex.template.model.style.PageInfoEntity;

public class CmsBackgroundUtil {
    public static boolean applyBackground(CmsData cmsData, View view) {
        if (cmsData == null || view == null) {
            return false;
        }
        PageInfoEntity pageInfoEntity = cmsData.getPageInfoEntity();
        if (pageInfoEntity == null || pageInfoEntity.getBackground() == null) {
            return false;
        }
        try {
            // Color.parseColor throws on a string it cannot read, and the catch turns any
            // exception from parsing or applying into false, leaving the view's background
            // unchanged.
            view.setBackgroundColor(Color.parseColor(pageInfoEntity.getBackground().getColor()));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
