/*
 * The panel asks each channel for a title, an icon, a channel string and isChannelValid for a
 * Context. share receives the fragment, the parameter box, the content and a callback for the
 * result.
 */
package com.quarinex.kwmoduleshare;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quarinex.kwmoduleshare.model.KwShareParamBox;

/**
 * One channel of the share panel.
 */
public interface IKWShareChannel {

    void share(Fragment fragment, KwShareParamBox kwShareParamBox, String content, IKWShareCallback callback);

    int getTitle();

    int getIcon();

    String getChannel();

    boolean isChannelValid(Context context);
}
