/*
 * Runs a face liveness check as an activity. It reads a motion sequence and output options from
 * the launching intent, lays out one progress dot per motion, and hands camera detection to a
 * FaceOverlapFragment whose callback drives the screen. Each callback goes through onDetectEvent
 * on the UI thread, which does one of three things: shows the next motion's prompt, animation,
 * countdown and sound; finishes with a result; or opens an error dialog whose buttons either
 * cancel the activity or restart the current step. Sensor readings reach the fragment only between
 * onResume and onPause, and after an onStop the next resume reports failure.
 */
package com.welvarex.liveness.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvarex.liveness.LFLivenessSDK;
import com.welvarex.liveness.R;
import com.welvarex.liveness.util.LFReturnResult;
import com.welvarex.liveness.util.SoundPlayer;
import com.welvarex.liveness.util.ResultHolder;
import com.welvarex.liveness.util.SensorHelper;
import com.welvarex.liveness.util.LivenessUtils;
import com.welvarex.liveness.view.CircleTimeView;
import com.welvarex.liveness.view.LFGifView;
import com.welvarex.liveness.view.NoticeDialog;
import com.welvarex.liveness.view.CountdownController;

import java.io.File;
import java.io.InputStream;

public class LivenessActivity extends Activity {
    private static final String TAG = "LivenessActivity";

    /**
     * File name under which the proto buffer is saved in resultPath when detection fails or a
     * motion times out.
     */
    public static final String LIVENESS_RESULT_NAME = "livenessResult";
    /**
     * File name for the video bytes written to resultPath by finishWithResult.
     */
    public static final String VIDEO_RESULT_FILE_NAME = "livenessVideoResult.mp4";

    public static final int REQUEST_CODE = 1001;

    /**
     * Same value as Activity.RESULT_OK; it is set only on success, and only when a non-null proto
     * buffer came with it.
     */
    private static final int RESULT_OK_CODE = -1;

    public static final String EXTRA_MOTION_SEQUENCE = "com.welvarex.liveness.motionSequence";
    public static final String EXTRA_INFO = "com.welvarex.liveness.info";
    public static final String EXTRA_SOUND_NOTICE = "soundNotice";
    public static final String EXTRA_OUT_TYPE = "outType";
    public static final String EXTRA_COMPLEXITY = "complexity";

    /**
     * Extra key under which finishWithResult returns the LFReturnResult.
     */
    public static final String KEY_DETECT_RESULT = "key_detect_result";
    /**
     * This key and the next two name boolean intent extras that finishWithResult reads to decide
     * whether images, the video path and the proto buffer are handed back; each defaults to false.
     */
    public static final String KEY_DETECT_IMAGE_RESULT = "key_detect_image_result";
    public static final String KEY_DETECT_VIDEO_RESULT = "key_detect_video_result";
    public static final String KEY_DETECT_PROTO_BUF_RESULT = "key_detect_proto_buf_result";
    /**
     * Static, so its value outlives this activity; onCreate replaces it with the directory that
     * the saveToFile and deleteFiles calls use.
     */
    public static String resultPath = "com.welvarex.liveness.resultPath";
    public static String SEQUENCE_JSON_KEY = "sequence_json";
    /**
     * Overwritten from the EXTRA_OUT_TYPE extra in onCreate, so it is null when that extra is
     * absent.
     */
    public static String outType = "";
    private ViewGroup dotContainer;
    private LFGifView actionGifView;
    private View animFrame;
    private TextView noteText;

    public static final int DETECT_STATE_2 = 2;
    public static final int DETECT_STATE_3 = 3;
    public static final int DETECT_STATE_4 = 4;
    public static final int DETECT_STATE_5 = 5;
    public static final int DETECT_STATE_6 = 6;
    public static final int DETECT_STATE_7 = 7;

    private RelativeLayout waitTimeNotice;


    private CircleTimeView timeView;
    private CountdownController timeController;
    private FaceOverlapFragment overlapFragment;
    private LinearLayout noticeLayout;
    private NoticeDialog noticeDialog;
    private Context context;
    /**
     * Set by onStop and by showWaitNotice; once it is true, each onResume dismisses any dialog and
     * shows the failure dialog, and nothing here sets it back to false.
     */
    private boolean wasStopped = false;
    /**
     * Gates every prompt sound in playStepSound; onCreate overwrites it, and a missing extra gives
     * false.
     */
    private boolean soundEnabled = true;

    private SensorHelper sensorHelper;

    /**
     * Forwards each reading's sensor type and values to the fragment; onResume registers it and
     * onPause unregisters it, so it only fires while the activity is in the foreground.
     */
    SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            overlapFragment.sendSensorData(event.sensor.getType(), event.values);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private SoundPlayer soundPlayer = new SoundPlayer();


    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves the memory of the
     * full-screen mask this decodes.
     */
    public static Bitmap decodeRawBitmap(Context context, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        InputStream stream = context.getResources().openRawResource(resId);
        Bitmap btm = BitmapFactory.decodeStream(stream, null, opts);
        return btm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any Throwable during setup is printed and the activity finishes without calling
        // setResult, so the caller sees RESULT_CANCELED. This includes getExtras() returning null
        // when no extras were passed.
        try {
            super.onCreate(savedInstanceState);
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.welvarex_activity_liveness);
            context = this;
            sensorHelper = new SensorHelper(this);

            Bundle extras = getIntent().getExtras();
            // Both arrays come from the same extra string: motionNames chooses the dots and
            // sounds, and motions supplies the first motion value in startDetection.
            motionNames = LivenessUtils.parseMotionNames(extras.getString(EXTRA_MOTION_SEQUENCE));
            motions = LivenessUtils.parseMotions(extras.getString(EXTRA_MOTION_SEQUENCE));

            // The directory comes from the extras under the resultPath key. Without it, results go
            // to a liveness folder on external storage.
            resultPath = extras.getString("com.welvarex.liveness.resultPath");
            if (resultPath == null) {
                resultPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + "liveness" + File.separator;
            }
            File resultDir = new File(resultPath);
            if (!resultDir.exists()) {
                resultDir.mkdirs();
            }
            outType = extras.getString(EXTRA_OUT_TYPE);
            soundEnabled = extras.getBoolean(EXTRA_SOUND_NOTICE);

            ImageButton mReturnBtn = (ImageButton) findViewById(R.id.welvarex_return_btn);
            mReturnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dotContainer = (ViewGroup) findViewById(R.id.viewGroup);

            // Adds one 8dp dot with an 8dp left margin per motion; dot i stands for step i+1, and
            // showStep disables dots as steps advance.
            if (motionNames.length >= 1) {
                for (int i = 0; i < motionNames.length; i++) {
                    TextView pageText = new TextView(this);
                    pageText.setBackgroundResource(R.drawable.drawable_liveness_detect_bottom_cicle_bg_selector);
                    pageText.setEnabled(true);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(8), dpToPx(8));
                    layoutParams.leftMargin = dpToPx(8);
                    dotContainer.addView(pageText, layoutParams);
                }
            }

            animFrame = findViewById(R.id.anim_frame);
            // The animation frame stays hidden and the wait notice visible until startDetection
            // swaps them.
            animFrame.setVisibility(View.INVISIBLE);

            initViews();

            waitTimeNotice = (RelativeLayout) findViewById(R.id.wait_time_notice);
            waitTimeNotice.setVisibility(View.VISIBLE);

            noticeLayout = (LinearLayout) findViewById(R.id.noticeLinearLayout);
            noticeLayout.setVisibility(View.INVISIBLE);

        } catch (Throwable t) {
            t.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        sensorHelper.unregister(sensorListener);
        soundPlayer.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Returning to the screen with the error dialog up keeps the prompt sound silent.
        if (isDialogShowing()) {
            soundPlayer.pause();
        }

        sensorHelper.register(sensorListener);

        // Any stop, even briefly going to the background, invalidates the run, so the user must
        // confirm a retry.
        if (wasStopped) {
            dismissDialog();
            showErrorDialog("活体检测失败, 请保持前台运行,点击确定重试");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
        Log.i(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Clearing the fragment listener and the countdown callback drops this activity's
            // references from objects that can outlive it.
            if (overlapFragment != null) {
                overlapFragment.setListener(null);
                overlapFragment = null;
            }
            if (timeController != null) {
                timeController.setCallBack(null);
                timeController = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * One-based step number, set to index + 1 by onDetectEvent; restartDetection replays the sound
     * for this step.
     */
    private int currentStep = 0;

    private void initViews() {
        actionGifView = (LFGifView) findViewById(R.id.id_gv_play_action);
        noteText = (TextView) findViewById(R.id.noteText);
        timeView = (CircleTimeView) findViewById(R.id.time_view);
        // The countdown draws on timeView; its timeout callback is attached in playMotionGif.
        timeController = new CountdownController(timeView);

        overlapFragment = (FaceOverlapFragment) getFragmentManager()
                .findFragmentById(R.id.overlapFragment);
        // Every detection event from the fragment arrives through livenessCallback.
        overlapFragment.setListener(livenessCallback);

        ImageView mask = (ImageView) findViewById(R.id.image_mask);
        mask.setImageBitmap(decodeRawBitmap(this, R.drawable.welvarex_mask_background));
    }

    private String[] motionNames = null;
    private LFLivenessSDK.LFLivenessMotion[] motions = null;

    private String resString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Only logs and forwards; all UI work happens in onDetectEvent, which moves it to the UI
     * thread.
     */
    private FaceOverlapFragment.ResultListener livenessCallback = new FaceOverlapFragment.ResultListener() {

        @Override
        public void onEvent(final int value, final int index, final byte[] protoBuf,
                                     final byte[] videoResult, final LFLivenessSDK.LFLivenessImageResult[] results) {
            Log.i(TAG, "onLivenessDetect***value***" + value);
            onDetectEvent(value, index, protoBuf, videoResult, results);
        }

    };

    /**
     * Passing -1 keeps the current animation, which restartDetection relies on. With a real
     * resource and a dialog showing, it returns before starting the countdown so no timer runs
     * behind the dialog. On timeout the fragment is told to cancel, and the null check covers the
     * case where onDestroy already cleared it.
     */
    private void playMotionGif(int raw) {
        if (raw != -1) {
            actionGifView.setMovieResource(raw);
            if (isDialogShowing()) {
                return;
            }
        }

        timeController.start();
        timeController.setCallBack(new CountdownController.Callback() {
            @Override
            public void onTimeout() {
                if (overlapFragment == null) {
                    return;
                }
                overlapFragment.notifyCancel();
            }
        });

    }

    /**
     * True pauses the fragment and false resumes it; startDetection and restartDetection both pass
     * false.
     */
    private void setDetectionRunning(boolean isStart) {
        if (overlapFragment == null) {
            return;
        }
        if (isStart) {
            overlapFragment.pause();
        } else {
            overlapFragment.resume();
        }
    }

    private void onDetectEvent(final int value, final int index, final byte[] protoBuf,
                               final byte[] videoResult, final LFLivenessSDK.LFLivenessImageResult[] results) {
        // Posted to the UI thread because view calls are only allowed there and the fragment
        // callback also lands here. Example: MOUTH with index 1 gives currentStep 2, and
        // showStep(…, 2) disables dot 0 and plays the sound for motionNames[1].
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                currentStep = index + 1;
                if (value == LFLivenessSDK.LFLivenessMotion.BLINK.getValue()) {
                    showStep(R.string.note_blink, R.raw.raw_liveness_detect_blink, index + 1);
                } else if (value == LFLivenessSDK.LFLivenessMotion.MOUTH.getValue()) {
                    showStep(R.string.note_mouth, R.raw.raw_liveness_detect_mouth, index + 1);
                } else if (value == LFLivenessSDK.LFLivenessMotion.NOD.getValue()) {
                    showStep(R.string.note_nod, R.raw.raw_liveness_detect_nod, index + 1);
                } else if (value == LFLivenessSDK.LFLivenessMotion.YAW.getValue()) {
                    showStep(R.string.note_yaw, R.raw.raw_liveness_detect_yaw, index + 1);
                } else if (value == -2044447951) {
                    // detection succeeded
                    stopNoticeSound(dotContainer);
                    finishWithResult(protoBuf, videoResult, results);
                } else if (value == -2044447950) {
                    // detection failed
                    showErrorDialog("采集失败，再试一次吧");
                    // The failure data is written after the dialog is shown; restartDetection
                    // deletes the files in resultPath again on retry.
                    LivenessUtils.saveToFile(protoBuf, resultPath, LIVENESS_RESULT_NAME);
                } else if (value == -2044447949) {
                    // motion timed out
                    showErrorDialog("动作超时");
                    LivenessUtils.saveToFile(protoBuf, resultPath, LIVENESS_RESULT_NAME);
                } else if (value == 5000) {
                    showWaitNotice();
                } else if (value == 5001) {
                    startDetection();
                }
            }
        });
    }

    /**
     * Detaching the countdown callback keeps a countdown that is still running from cancelling
     * detection while the wait notice is up. Setting wasStopped makes the next resume report
     * failure.
     */
    private void showWaitNotice() {
        waitTimeNotice.setVisibility(View.VISIBLE);
        wasStopped = true;
        if (timeController != null) {
            timeController.setCallBack(null);
        }
        noticeLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverses showWaitNotice, then feeds the first motion as step 1 back through onDetectEvent,
     * which posts again to the UI thread. An empty motions array leaves no prompt shown.
     */
    private void startDetection() {
        waitTimeNotice.setVisibility(View.GONE);
        setDetectionRunning(false);
        noticeLayout.setVisibility(View.VISIBLE);
        animFrame.setVisibility(View.VISIBLE);
        if (motions != null && motions.length > 0) {
            onDetectEvent(motions[0].getValue(), 0, null, null, null);
        }
    }

    /**
     * Stops the looping prompt sound before the success result is returned.
     */
    private void stopNoticeSound(ViewGroup vg) {
        soundPlayer.stop();
    }

    /**
     * index is one-based. A raw value of 0 skips the animation and its countdown. The dot at index
     * - 2 belongs to the previous step: for index 3, dot 1 is disabled, and for index 1 nothing is
     * disabled.
     */
    private void showStep(int text, int raw, int index) {
        noteText.setText(resString(text));
        if (raw != 0) {
            playMotionGif(raw);
        }
        if ((index - 2) >= 0) {
            dotContainer.getChildAt(index - 2).setEnabled(false);
        }
        playStepSound(index);
    }

    /**
     * Compares motionNames[index - 1] case-insensitively with the localized motion names and plays
     * the matching asset. An index of 0, or a name that matches none of them, plays nothing, and
     * so does soundEnabled being false.
     */
    private void playStepSound(int index) {
        if (index > 0) {
            if (motionNames[index - 1].equalsIgnoreCase(getString(R.string.blink))) {
                if (soundEnabled) {
                    soundPlayer.play(context, "welvarex_notice_blink.mp3", true);
                }
            } else if (motionNames[index - 1].equalsIgnoreCase(getString(R.string.nod))) {
                if (soundEnabled) {
                    soundPlayer.play(context, "welvarex_notice_nod.mp3", true);
                }
            } else if (motionNames[index - 1].equalsIgnoreCase(getString(R.string.mouth))) {
                if (soundEnabled) {
                    soundPlayer.play(context, "welvarex_notice_mouth.mp3", true);
                }
            } else if (motionNames[index - 1].equalsIgnoreCase(getString(R.string.yaw))) {
                if (soundEnabled) {
                    soundPlayer.play(context, "welvarex_notice_yaw.mp3", true);
                }
            }
        }
    }

    /**
     * Images are returned only when requested. The proto buffer goes into ResultHolder rather than
     * the intent, and only when requested and non-empty. Video bytes are always written to
     * resultPath when present, but their path is returned only when requested. Example: protoBuf
     * null with a video saves the file yet leaves the activity open.
     */
    public void finishWithResult(byte[] protoBuf, byte[] videoResult, LFLivenessSDK.LFLivenessImageResult[] results) {
        Intent data = new Intent();

        LFReturnResult returnResult = new LFReturnResult();
        boolean isDetectImageResult = getIntent().getBooleanExtra(KEY_DETECT_IMAGE_RESULT, false);
        boolean isDetectProtoBufResult = getIntent().getBooleanExtra(KEY_DETECT_PROTO_BUF_RESULT, false);

        if (isDetectImageResult) {
            returnResult.setImageResults(results);
        }
        if (isDetectProtoBufResult && (protoBuf != null && protoBuf.length > 0)) {
            ResultHolder.setProtoBuf(protoBuf);
        }
        if (videoResult != null) {
            String path = LivenessUtils.saveToFile(videoResult, resultPath, VIDEO_RESULT_FILE_NAME);

            boolean isDetectVideoResult = getIntent().getBooleanExtra(KEY_DETECT_VIDEO_RESULT, false);
            if (isDetectVideoResult) {
                returnResult.setVideoResultPath(path);
            }

        }
        data.putExtra(KEY_DETECT_RESULT, returnResult);
        if (protoBuf != null) {
            setResult(RESULT_OK_CODE, data);
            finish();
        }
    }

    /**
     * At most one dialog is shown at a time. Before building it, all dots are re-enabled, the
     * countdown is stopped and the prompt views are hidden. Retry restores the views and
     * reattaches the fragment listener before restarting.
     */
    private void showErrorDialog(String msg) {
        if (isDialogShowing()) return;
        if (motionNames.length >= 1) {
            for (int i = 0; i < motionNames.length; i++) {
                View itemView = dotContainer.getChildAt(i);
                if (itemView != null) {
                    itemView.setEnabled(true);
                }
            }
        }
        stopCountdown();
        hideDetectionViews();

        noticeDialog = new NoticeDialog(context).build()
                .cancelable(false)
                .message(msg)
                .negativeButton(resString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finishWithCode(Activity.RESULT_CANCELED);
                    }
                })
                .positiveButton(resString(R.string.restart_preview),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDetectionViews();
                                if (overlapFragment != null) {
                                    overlapFragment.setListener(livenessCallback);
                                }
                                restartDetection();
                            }
                        });

        // No dialog is shown once the activity is finishing, because it would have no live window
        // to attach to.
        if (((Activity) context).isFinishing()) {
            return;
        }

        noticeDialog.display();
        // Stopped after display so that the looping prompt sound does not continue under the error
        // message.
        soundPlayer.stop();
    }

    private void dismissDialog() {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.close();
        }
    }

    private void hideDetectionViews() {
        if (actionGifView != null) {
            actionGifView.setVisibility(View.GONE);
        }
        if (dotContainer != null) {
            dotContainer.setVisibility(View.GONE);
        }
        if (noteText != null) {
            noteText.setVisibility(View.GONE);
        }
    }

    private void showDetectionViews() {
        if (actionGifView != null) {
            actionGifView.setVisibility(View.VISIBLE);
        }
        if (dotContainer != null) {
            dotContainer.setVisibility(View.VISIBLE);
        }
        if (noteText != null) {
            noteText.setVisibility(View.VISIBLE);
        }
    }

    private void stopCountdown() {
        if (timeController != null) {
            timeController.stop();
        }
    }

    /**
     * Resumes the fragment, deletes the files in resultPath, marks the first dot done, restarts
     * the countdown with the current animation and replays the sound for currentStep.
     */
    private void restartDetection() {
        setDetectionRunning(false);
        LivenessUtils.deleteFiles(resultPath);

        if (motionNames.length >= 1) {
            dotContainer.getChildAt(0).setEnabled(false);
        }

        playMotionGif(-1);
        soundPlayer.stop();
        playStepSound(currentStep);
    }

    private boolean isDialogShowing() {
        return noticeDialog != null && noticeDialog.isShowing();
    }

    /**
     * Sets a result code without a data intent, as the dialog's cancel button does.
     */
    public void finishWithCode(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * A back press returns RESULT_CANCELED with a "result" string extra describing the
     * cancellation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", "活体检测被取消!");
        intent.putExtras(bundle);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Scales by densityDpi / 160. Example: 8dp at 480 dpi gives 8 × 3 = 24 px, with any fraction
     * truncated toward zero.
     */
    private int dpToPx(float value) {
        final float scale = getResources().getDisplayMetrics().densityDpi;
        int densityDpi = (int) scale;
        return (int) (value * (densityDpi / 160f));
    }

}
