// Stand-in for the maker's video-and-image module (kwmodelvideoandimage): posted on the event bus when
// the gallery should close, handing back the video state; eventid is the gallery screen's provideId.
package com.quarinex.kwmodelvideoandimage.model;

import com.quarinex.component.eventbus.BaseEvent;

public class AnimationEndEvent extends BaseEvent {

    public int videoStatus;
    public int seekTime;
    public boolean finishAnimation;

    public AnimationEndEvent(int eventid, int videoStatus, int seekTime, boolean finishAnimation) {
        super(eventid);
        this.videoStatus = videoStatus;
        this.seekTime = seekTime;
        this.finishAnimation = finishAnimation;
    }
}
