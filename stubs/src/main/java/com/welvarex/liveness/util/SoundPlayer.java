// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry): plays a
// notice sound from the app's assets, optionally looping.
package com.welvarex.liveness.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class SoundPlayer {
    private MediaPlayer player;

    public void play(Context context, String assetName, boolean loop) {
        stop();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(assetName);
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            player.setLooping(loop);
            player.prepare();
            player.start();
        } catch (Exception e) {
            stop();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
