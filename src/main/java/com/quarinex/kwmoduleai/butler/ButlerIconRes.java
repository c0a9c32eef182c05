/*
 * Looks up a butler icon drawable by plain array index, with no bounds check of its own. For
 * example, status 4 and status 15 both give butler_icon_drag. Only entries 0 to 2 and 11 to 13
 * differ, using the default and the left-facing default icon. An index outside 0 to 21 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.quarinex.kwmoduleai.butler;

import com.quarinex.kwmoduleai.R;

/**
 * Icon of each ButlerStatusIcon status: 0-10 on the right edge, 11-21 the same on the left.
 */
class ButlerIconRes {
    static final int[] iconIds = {
            R.drawable.butler_icon_default, R.drawable.butler_icon_default, R.drawable.butler_icon_default,
            R.drawable.butler_icon_quiet, R.drawable.butler_icon_drag, R.drawable.butler_icon_drag,
            R.drawable.butler_icon_speak, R.drawable.butler_icon_music_pause, R.drawable.butler_icon_music_play,
            R.drawable.butler_icon_story_pause, R.drawable.butler_icon_story_play,
            R.drawable.butler_icon_default_left, R.drawable.butler_icon_default_left, R.drawable.butler_icon_default_left,
            R.drawable.butler_icon_quiet, R.drawable.butler_icon_drag, R.drawable.butler_icon_drag,
            R.drawable.butler_icon_speak, R.drawable.butler_icon_music_pause, R.drawable.butler_icon_music_play,
            R.drawable.butler_icon_story_pause, R.drawable.butler_icon_story_play,
    };
}
