// Stand-in for the maker's video-and-image module (kwmodelvideoandimage): posted on the event bus when
// a drag of an image page, so the gallery fades its background; eventid is the gallery screen's provideId.
package com.quarinex.kwmodelvideoandimage.model;

import com.quarinex.component.eventbus.BaseEvent;

public class AnimationImageEvent extends BaseEvent {

    public float distanceY;

    public AnimationImageEvent(int eventid, float distanceY) {
        super(eventid);
        this.distanceY = distanceY;
    }
}
