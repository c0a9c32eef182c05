/*
 * Event-bus message reporting a change to the address list. It holds an event id for the base
 * event, an int type taken from AddressListEventType (add 1, edit 2, delete 3) and the affected
 * entity.
 */
package com.quarinex.socialeb.ui.address.eventbus;

import com.quarinex.component.eventbus.BaseEvent;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;

public class AddressListEvent extends BaseEvent {
  private int type;
  private AddressRespModel.AddressEntity entity;

  public AddressListEvent(int eventId, int type, AddressRespModel.AddressEntity entity) {
    super(eventId);
    this.type = type;
    this.entity = entity;
  }

  public int getType() {
    return type;
  }

  public AddressRespModel.AddressEntity getEntity() {
    return entity;
  }

  public interface AddressListEventType {
    int TYPE_ADD = 1;
    int TYPE_EDIT = 2;
    int TYPE_DELETE = 3;
  }
}
