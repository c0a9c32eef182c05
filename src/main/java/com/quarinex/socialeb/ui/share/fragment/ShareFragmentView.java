/*
 * The calls a share host makes to hand content to a share card fragment and to read back its
 * recommendation text.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.graphics.Bitmap;

import com.quarinex.kwmoduleshare.model.ShareEntity;

public interface ShareFragmentView {

    void setShareEntity(ShareEntity shareEntity);

    void setRecommand(String s);

    String getRecommand();

    void setCodeImage(Bitmap bitmap);
}
