/*
 * Runs a camera-driven liveness check. Preview frames are copied into a shared buffer, and one
 * background worker passes each ready frame to the detection SDK for the current step of a motion
 * sequence read from the launching intent. For one second after the first preview frame it only
 * sends a start event. After that it sends a second event, resumes, and begins taking frames. Each
 * passed motion moves motionIndex forward. Tracking loss, completing every motion, or notifyCancel
 * pauses detection, gathers the liveness, video and image results, sends them through
 * ResultListener and releases the SDK.
 */
package com.welvarex.liveness.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welvarex.liveness.LFLivenessSDK;
import com.welvarex.liveness.LFLivenessSDK.LFDetectStatus;
import com.welvarex.liveness.LFLivenessSDK.LFLivenessComplexity;
import com.welvarex.liveness.LFLivenessSDK.LFLivenessImageResult;
import com.welvarex.liveness.LFLivenessSDK.LFLivenessOutputType;
import com.welvarex.liveness.LFLivenessSDK.LFWrapperSequentialInfo;
import com.welvarex.liveness.util.LivenessUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the preview callback in initState. Events reach the caller only after
 * setListener has been called.
 */
public class FaceOverlapFragment extends BaseLivenessFragment implements
        Camera.PreviewCallback {

    private static final boolean DEBUG = false;

    private static final String TAG = "FaceOverlapFragment";

    /**
     * Length of the warm-up window, measured from the first preview frame; frames that arrive
     * inside it are never analysed.
     */
    private static final int TIMEOUT_MS = 1000;

    /**
     * Parsed from the intent extra in onCreateView; motionIndex points into it, and motionIndex
     * equal to its length means every motion has passed.
     */
    private LFLivenessSDK.LFLivenessMotion[] motionSequence;
    /**
     * One flag per motion, parallel to motionSequence; it stays null for an empty sequence, which
     * clearMotionProgress checks for.
     */
    private boolean[] motionDone;

    private boolean finished = false;
    /**
     * Starts true, so nothing is buffered or analysed until resume() runs after warm-up; while it
     * is true the worker calls endDetection on every pass.
     */
    public boolean paused = true;
    /**
     * Hand-off flag between the preview callback and the worker: set after a frame is copied and
     * cleared once the worker has processed it; while it is set, new preview frames are dropped.
     */
    private boolean frameReady = false;
    private int motionIndex = 0;

    /**
     * Holds one 640x480 frame at 1.5 bytes per pixel (640*480*3/2 = 460800 bytes); it is also the
     * lock that keeps a copy and a detect call from overlapping.
     */
    private byte[] frameBuffer;
    private LFLivenessSDK sdk = null;

    private ExecutorService executor;
    private ResultListener listener;

    private int frameCount = 0;
    private long fpsStartTime;
    private long previewStartTime;

    private boolean firstPreviewFrame = true;
    /**
     * Makes sure the warm-up event 5000 is sent at most once.
     */
    private boolean startWarningPending = true;
    /**
     * Becomes true when warm-up ends; the worker only processes frames after this.
     */
    private boolean timeoutReported = false;

    /**
     * Result of beginDetection; processFrame skips detection while it is false.
     */
    private boolean sdkStarted = false;

    /**
     * True only when initialize returned 0; sendSensorData forwards nothing unless it is set.
     */
    public boolean sdkSupported = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        String motionSequenceString = getActivity().getIntent().getStringExtra("com.welvarex.liveness.motionSequence");
        motionSequence = LivenessUtils.parseMotionSequence(motionSequenceString);
        // motionDone is allocated only for a non-empty sequence; the loop just resets the default
        // false values explicitly.
        if (motionSequence.length > 0) {
            motionDone = new boolean[motionSequence.length];
            for (int i = 0; i < motionSequence.length; i++)
                motionDone[i] = false;
        }

        // Registers the preview callback and allocates the frame buffer; finished is cleared so
        // the worker loop started in onResume keeps running.
        initState();
        finished = false;

        return view;
    }

    /**
     * ORs the output-type value and the complexity value, read from the "outType" and "complexity"
     * extras, into a single flag word for beginDetection; it needs the intent to carry extras.
     */
    private int getSdkConfig() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        LFLivenessOutputType outputType = LFLivenessOutputType
                .getOutputTypeByValue(bundle.getString("outType"));
        LFLivenessComplexity complexityType = LFLivenessComplexity
                .getComplexityByValue(bundle.getString("complexity"));
        return outputType.getValue() | complexityType.getValue();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The executor is reused across resumes and recreated only after releaseExecutor has
        // nulled it. With one thread, a loop submitted by a later onResume starts only once an
        // earlier loop has exited.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Polls every 2 ms until finished is set. Work is done under the fragment lock, so
                // it cannot overlap releaseSdk or the fetch methods. initSdk does nothing once an
                // SDK exists. Clearing frameReady afterwards lets the preview callback copy the
                // next frame.
                while (!finished) {
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (paused) {
                        if (sdk != null) {
                            sdk.endDetection();
                        }
                    } else if (!paused && timeoutReported && frameReady) {
                        synchronized (FaceOverlapFragment.this) {
                            initSdk();
                            processFrame();
                        }
                        frameReady = false;
                    }
                }

                // When the loop exits, the SDK is released from the worker thread.
                if (sdk != null) {
                    releaseSdk();
                }
            }
        });
    }

    private void releaseSdk() {
        // Locks on the fragment, so it is never called while the worker is processing a frame.
        // Calling it again after the SDK is gone does nothing; onStop, notifyEvent and the worker
        // exit all call it.
        synchronized (this) {
            if (sdk != null) {
                sdk.endDetection();
                sdk.release();
                sdk = null;
            }
        }
    }

    private void processFrame() {
        LFLivenessSDK.DetectResult result = null;
        try {
            // Detects only when an SDK exists, motions remain and beginDetection succeeded. The
            // frameBuffer lock stops the preview callback from overwriting the frame mid-detect.
            if (sdk != null && motionIndex < motionSequence.length
                    && sdkStarted) {
                synchronized (frameBuffer) {
                    result = sdk.detect(frameBuffer, 640, 480,
                            cameraInfo.orientation, motionSequence[motionIndex]);
                }
            }
        } catch (Exception e) {
            try {
                result.setDetectStatus(LFDetectStatus.INTERNAL_ERROR.getValue());
            } catch (Exception e2) {
            }
            e.printStackTrace();
        }

        // Null when detection was skipped or threw before returning.
        if (result == null) {
            return;
        }

        // Tracking loss ends the session: notifyEvent pauses, delivers results and releases the
        // SDK.
        if ((motionIndex < motionSequence.length)
                && (result.getDetectStatus() == LFDetectStatus.TRACKING_MISSED.getValue())) {
            // face tracking lost
            notifyEvent(-2044447950, motionIndex);
        }

        // The status must be PASSED and isPassed must be true. For example, with three motions,
        // passing index 2 makes motionIndex 3, which equals the length and sends the completion
        // event; passing index 0 moves to index 1, and notifyMotion reports the new motion.
        if ((result.getDetectStatus() == LFDetectStatus.PASSED
                .getValue()) && result.isPassed()
                && motionIndex < motionSequence.length) {
            motionDone[motionIndex] = true;
            if (motionDone[motionIndex]) {
                ++motionIndex;
                sdk.detect(frameBuffer, 640, 480, cameraInfo.orientation,
                        LFLivenessSDK.LFLivenessMotion.NONE);
                if (motionIndex == motionSequence.length) {
                    // all motions passed
                    notifyEvent(-2044447951, motionIndex);
                } else {
                    notifyMotion(true);
                }
            }
        }

        updatePreview();
    }

    private void notifyEvent(final int status, final int motionIndex) {

        // Pausing first stops the worker from queueing more detection work. Results are fetched
        // before releaseSdk because every fetch returns null once sdk is null. Without a listener
        // nothing is fetched, but the SDK is still released.
        pause();

        if (listener != null) {
            byte[] rawResult = fetchLivenessResult();
            byte[] videoResult = fetchVideoResult();
            LFLivenessImageResult[] imageResult = fetchImageResults();

            listener.onEvent(status, motionIndex,
                    rawResult, videoResult, imageResult);
        }

        releaseSdk();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The worker creates a new SDK on the next frame it processes after this.
        releaseSdk();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the worker loop and waits up to 100 ms for it to finish.
        releaseExecutor();
        if (frameBuffer != null)
            frameBuffer = null;


    }

    /**
     * Each fetch ends detection and reads one result under the fragment lock; it returns null if
     * the SDK was already released or the call throws.
     */
    private byte[] fetchLivenessResult() {
        try {
            synchronized (this) {
                if (sdk != null) {
                    sdk.endDetection();
                    return sdk.getLivenessResult();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private LFLivenessImageResult[] fetchImageResults() {
        try {
            synchronized (this) {
                if (sdk != null) {
                    sdk.endDetection();
                    return sdk.getImageResult();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private byte[] fetchVideoResult() {
        try {
            synchronized (this) {
                if (sdk != null) {
                    sdk.endDetection();
                    return sdk.getVideoResult();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each field is set in its own try block, so one failure, including a null SDK, does not skip
     * the rest.
     */
    public void setStaticInfo() {
        try {
            sdk.setStaticInfo(LFLivenessSDK.LFWrapperStaticInfo.DEVICE.getValue(),
                    android.os.Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sdk.setStaticInfo(LFLivenessSDK.LFWrapperStaticInfo.OS.getValue(),
                    "Android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sdk.setStaticInfo(LFLivenessSDK.LFWrapperStaticInfo.SDK_VERSION.getValue(),
                    LFLivenessSDK.getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sdk.setStaticInfo(LFLivenessSDK.LFWrapperStaticInfo.SYS_VERSION.getValue(),
                    Build.VERSION.RELEASE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sdk.setStaticInfo(LFLivenessSDK.LFWrapperStaticInfo.ROOT.getValue(),
                    String.valueOf(LivenessUtils.isRootSystem()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sdk.setStaticInfo(LFLivenessSDK.LFWrapperStaticInfo.CUSTOMER.getValue(),
                    getActivity()
                            .getApplicationContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets progress and gives the fragment a new, zeroed frame buffer.
     */
    private void initState() {
        motionIndex = 0;
        frameBuffer = new byte[640 * 480 * 3 / 2];
        setPreviewCallback(this);
        updatePreview();
    }

    private void initSdk() {
        // Runs only while sdk is null. Status 0 starts detection with the intent config. The
        // listed negative statuses map to error codes 4–7, any other status to 3, and any
        // Throwable to 3. The SDK object is kept even when initialize fails, so later calls do
        // nothing until releaseSdk clears it.
        if (sdk == null) {
            try {
                sdk = LFLivenessSDK.getInstance(getActivity());
                int sdkStatus = sdk.initialize();

                int code = -1;
                switch (sdkStatus) {
                case 0:
                    sdkSupported = true;
                    code = 3;
                    break;
                case -100:
                    sdkSupported = false;
                    code = 7;
                    break;
                case -14:
                    sdkSupported = false;
                    code = 4;
                    break;
                case -15:
                    sdkSupported = false;
                    code = 6;
                    break;
                case -9:
                    sdkSupported = false;
                    code = 5;
                    break;
                default:
                    sdkSupported = false;
                    code = 3;
                    break;
                }

                if (sdkSupported) {
                    sdkStarted = sdk.beginDetection(getSdkConfig());
                } else {
                    notifyError(code);
                }
            } catch (Throwable e) {
                notifyError(3);
            }
        }
    }

    private void releaseExecutor() {
        // finished ends the worker loop, which then releases the SDK; clearing sdkSupported stops
        // sensor forwarding.
        finished = true;
        sdkSupported = false;
        executor.shutdown();
        try {
            executor.awaitTermination(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        executor = null;
    }

    /**
     * Sends the current motion's value as the status and its index as the progress, with no
     * results. After processFrame moves forward, this is the next motion to perform.
     */
    void notifyMotion(boolean updateUI) {
        if (listener == null)
            return;

        if (updateUI)
            listener.onEvent(motionSequence[motionIndex].getValue(), motionIndex, null, null, null);
    }

    /**
     * Any progress forces a notification. For example, with motionIndex 2 and notify false, the
     * flags are cleared, the index becomes 0, and the listener gets the first motion's value with
     * progress 0.
     */
    public void restart(boolean notify) {
        if (motionIndex > 0)
            notify = true;
        clearMotionProgress();
        motionIndex = 0;
        notifyMotion(notify);
    }

    private void clearMotionProgress() {
        if (motionDone == null)
            return;
        int length = motionDone.length;
        for (int i = 0; i < length; i++)
            motionDone[i] = false;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Cancelling takes the same path as the other ending events: pause, deliver results, release
     * the SDK.
     */
    public void notifyCancel() {
        notifyEvent(-2044447949, motionIndex);
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // The warm-up window is measured from the first frame received, not from when the fragment
        // was created.
        if (firstPreviewFrame) {
            previewStartTime = System.currentTimeMillis();
            firstPreviewFrame = false;
        }

        // Both warm-up events need a listener. Without one, timeoutReported stays false, resume is
        // never called, and the worker never processes a frame.
        if (System.currentTimeMillis() - previewStartTime <= TIMEOUT_MS) {
            // warm-up period after the first preview frame
            if (startWarningPending && listener != null) {
                listener.onEvent(5000, 1, null,
                        null, null);
                startWarningPending = false;
            }
            updatePreview();
        } else {
            // warm-up over: report once and start detecting
            if (!timeoutReported && listener != null) {
                listener.onEvent(5001, 1, null, null,
                        null);
                timeoutReported = true;
                resume();
            }
            // Drops the frame while paused or while the previous frame has not been used yet.
            if ((paused) || (frameReady))
                return;
            synchronized (frameBuffer) {
                // A frame larger than the buffer is dropped; a smaller one is copied into the
                // front of the buffer.
                if ((bytes == null) || (frameBuffer == null)
                        || (frameBuffer.length < bytes.length)) {
                    return;
                }
                System.arraycopy(bytes, 0, frameBuffer, 0, bytes.length);
                frameReady = true;
            }
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        // Clears progress before unpausing, so detection always starts from the first motion.
        restart(false);
        paused = false;
    }

    public void sendSensorData(int type, float[] value) {
        // Forwarded only while running with a successfully initialised SDK.
        if (!paused && sdk != null && sdkSupported) {
            LFWrapperSequentialInfo sequentialInfo = null;
            switch (type) {
                case Sensor.TYPE_ACCELEROMETER:
                    sequentialInfo = LFWrapperSequentialInfo.ACCLERATION;
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    sequentialInfo = LFWrapperSequentialInfo.MAGNETIC_FIELD;
                    break;
                case Sensor.TYPE_GRAVITY:
                    sequentialInfo = LFWrapperSequentialInfo.GRAVITY;
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                    sequentialInfo = LFWrapperSequentialInfo.ROTATION_RATE;
                    break;
            }

            // The text is built before the type check, so value must hold at least three elements.
            // For example, {0.1f, 9.8f, 0.2f} becomes "0.1 9.8 0.2 ". Sensor types with no mapping
            // are not forwarded.
            String text = value[0] + " " + value[1] + " " + value[2] + " ";
            if (sequentialInfo != null) {
                try {
                    sdk.addSequentialInfo(sequentialInfo.getValue(), text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * status is either an event code or a motion value, and progress is a motion index or 1 for
     * the warm-up events. Only notifyEvent passes fetched result arrays, which may still be null;
     * every other call passes null.
     */
    public interface ResultListener {
        void onEvent(int status, int progress, byte[] liveness, byte[] video,
                LFLivenessImageResult[] imageResults);
    }

    private void countFps() {
        if (frameCount == 0) {
            fpsStartTime = System.currentTimeMillis();
        }
        ++frameCount;

        if (System.currentTimeMillis() - fpsStartTime > 1000) {
            Log.i(TAG, "onPreviewFrame FPS = " + frameCount);
            Toast.makeText(getActivity(), "FPS: " + frameCount, Toast.LENGTH_SHORT).show();
            frameCount = 0;
        }
    }
}
