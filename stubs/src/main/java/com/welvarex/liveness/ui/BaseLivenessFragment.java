// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry): the camera
// fragment. No camera is opened here: a 640x480 NV21 preview of plain grey frames is fed to the
// preview callback (about 20 a second) while the fragment is resumed; errors end the screen with
// the error code as its result.
package com.welvarex.liveness.ui;

import android.app.Activity;
import android.app.Fragment;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;

public class BaseLivenessFragment extends Fragment {
    protected Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final byte[] frame = new byte[640 * 480 * 3 / 2];
    private Camera.PreviewCallback previewCallback;
    private boolean frameWanted;
    private boolean resumed;

    private final Runnable feeder = new Runnable() {
        @Override
        public void run() {
            if (!resumed) {
                return;
            }
            if (frameWanted && previewCallback != null) {
                frameWanted = false;
                previewCallback.onPreviewFrame(frame, null);
            }
            handler.postDelayed(this, 50);
        }
    };

    public BaseLivenessFragment() {
        cameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        cameraInfo.orientation = 270;
        Arrays.fill(frame, (byte) 0x80);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        frameWanted = true;
        handler.post(feeder);
    }

    @Override
    public void onPause() {
        resumed = false;
        handler.removeCallbacks(feeder);
        super.onPause();
    }

    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
    }

    /** Asks for the next preview frame. */
    protected void updatePreview() {
        frameWanted = true;
    }

    protected void notifyError(final int code) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setResult(code);
                activity.finish();
            }
        });
    }
}
