// Stand-in for the maker's video-and-image module (kwmodelvideoandimage): posted on the event bus when
// the gallery background should animate to an alpha after a delay; eventid is the gallery screen's provideId.
package com.quarinex.kwmodelvideoandimage.model;

import com.quarinex.component.eventbus.BaseEvent;

public class AnimationBackgroundAlphaEvent extends BaseEvent {

    public float targetAlpha;
    public long delay;

    public AnimationBackgroundAlphaEvent(int eventid, float targetAlpha, long delay) {
        super(eventid);
        this.targetAlpha = targetAlpha;
        this.delay = delay;
    }
}
