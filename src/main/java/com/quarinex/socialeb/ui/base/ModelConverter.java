/*
 * Static helpers that turn models from other screens into types the list templates and home screen
 * use; toComponentModel copies a switch item's type and name into a ComponentModel10002.
 */
package com.quarinex.socialeb.ui.base;

import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10002;
import com.quarinex.socialeb.ui.home.model.CullkillProduct;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.mine.model.NotifyCmsConfigModel;

public class ModelConverter {

    public static ComponentModel10002 toComponentModel(NotifyCmsConfigModel.SwitchItem switchItem){
        return new ComponentModel10002(switchItem.getType(), switchItem.getName());
    }

    public static Product toProduct(CullkillProduct cullkillProduct){
        return new Product();
    }
}
