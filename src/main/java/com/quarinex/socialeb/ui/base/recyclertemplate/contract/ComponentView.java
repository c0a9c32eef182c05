/*
 * Implemented by item views that ComponentSampleAdapter fills, one ComponentItem per bind.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.contract;

public interface ComponentView {

    String componentPrefix = "Component";

    void setData(ComponentItem data);


}
