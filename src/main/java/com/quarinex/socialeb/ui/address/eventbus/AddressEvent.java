/*
 * Event-bus message that carries one chosen address entity, tagged with the event id handed to the
 * base event.
 */
package com.quarinex.socialeb.ui.address.eventbus;

import com.quarinex.component.eventbus.BaseEvent;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;

public class AddressEvent extends BaseEvent {
    private AddressRespModel.AddressEntity entity;

    public AddressEvent(int eventId, AddressRespModel.AddressEntity entity) {
        super(eventId);
        this.entity = entity;
    }

    public AddressRespModel.AddressEntity getEntity() {
        return entity;
    }
}
