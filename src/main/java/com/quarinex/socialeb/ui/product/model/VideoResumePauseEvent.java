/*
 * Event carrying an action code for the base class plus a public, mutable page number.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.eventbus.BaseEvent;

/**
 * 视频的播放和暂停
 *
 */

public class VideoResumePauseEvent extends BaseEvent {

    public int page;

    public VideoResumePauseEvent(int action, int page) {
        super(action);
        this.page = page;
    }
}
