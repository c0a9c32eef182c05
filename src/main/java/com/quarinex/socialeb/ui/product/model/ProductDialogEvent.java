/*
 * Event carrying a code passed to BaseEvent, a content string and an isCancle flag, all set in the
 * constructor.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.eventbus.BaseEvent;

public class ProductDialogEvent extends BaseEvent {

    public String content;
    public boolean isCancle;

    public ProductDialogEvent(int code, String content, boolean isCancle) {
        super(code);
        this.content = content;
        this.isCancle = isCancle;
    }
}
