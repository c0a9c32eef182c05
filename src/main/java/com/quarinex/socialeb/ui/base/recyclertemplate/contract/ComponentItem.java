/*
 * Contract for adapter entries: a view type plus an adjustable span.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.contract;

public interface ComponentItem {

    int getViewType();

    int getSpan();

    void setSpan(int span);


}
