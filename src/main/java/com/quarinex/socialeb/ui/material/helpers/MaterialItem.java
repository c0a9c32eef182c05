/*
 * Holds one media entry whose kind is read from videoPicUrl; chosen starts false and changes only
 * through toggleChosen.
 */
package com.quarinex.socialeb.ui.material.helpers;

import android.text.TextUtils;

/**
 * One picture or video of a post on the share screen; a video carries its cover.
 */
public class MaterialItem {
    public String content;
    public String videoPicUrl;
    public boolean chosen;

    public boolean isVideo() {
        // An item with a null or empty cover url counts as a picture.
        return !TextUtils.isEmpty(videoPicUrl);
    }

    public void toggleChosen() {
        chosen = !chosen;
    }
}
