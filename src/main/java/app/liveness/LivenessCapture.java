/*
 * Runs a face-liveness capture. init points the liveness SDK at its license file, asks
 * LicenseUpdater for a refresh when the license is invalid or near expiry, and fixes the output
 * file under app storage. startLiveness turns the caller's motion ids into a space-separated
 * motion list, packs it with SDK options into an Intent and launches LivenessActivity for a
 * result. The host activity must forward onActivityResult here, where success writes the first
 * captured image to the output file and passes it to ImageCallback. Since both methods use the
 * stored activity and image file, init has to run before startLiveness.
 */
package app.liveness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import app.license.LicenseUpdater;

import com.welvarex.liveness.LFLivenessSDK;
import com.welvarex.liveness.c_2;
import com.welvarex.liveness.e_2;
import com.welvarex.liveness.ui.LivenessActivity;
import com.welvarex.liveness.util.LFReturnResult;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LivenessCapture {
    private Activity activity;
    private File imageFile;
    /**
     * The listener may be null, and handleResult checks for that before calling it.
     */
    private ImageCallback listener;

    public interface ImageCallback {
        void onImageCaptured(File image);
    }

    private String getMultiImgSetting() {
        return e_2.b(activity, "multiImg");
    }

    private String motionName(int motionId) {
        switch (motionId) {
            case 0:
                return "BLINK";
            case 1:
                return "MOUTH";
            case 2:
                return "";
            case 3:
                return "";
            default:
                return "";
        }
    }

    /**
     * Uses the app's external files directory when external storage is mounted or not removable,
     * falls back to the external storage root if that directory is unavailable, and otherwise uses
     * the internal files directory.
     */
    private String storageDirectory(Context context) {
        String externalStorage;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                externalStorage = externalFilesDir.getPath();
            } else {
                externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator
                        + "";
            }
        } else {
            externalStorage = context.getFilesDir().getPath();
        }
        return externalStorage;
    }

    private void handleResult(Intent data) {
        LFReturnResult lfReturnResult = new LFReturnResult();
        if (data != null) {
            lfReturnResult = (LFReturnResult) data.getSerializableExtra("key_detect_result");
        }
        LFLivenessSDK.LFLivenessImageResult[] imageCollect =
                lfReturnResult.getImageResults();
        // Only the first image is written and any others are ignored; with a null or empty array
        // the listener is never called.
        if (imageCollect != null && imageCollect.length > 0) {
            LFLivenessSDK.LFLivenessImageResult im = imageCollect[0];
            try {
                writeBytesToFile(im.image, imageFile);
                if (listener != null) {
                    listener.onImageCaptured(imageFile);
                }
            } catch (Exception e) {
                // A write failure is only logged, and the listener is not called.
                e.printStackTrace();
            }
        }
    }

    /**
     * -1 is Activity.RESULT_OK, the only path that saves an image; codes 0 and 2 to 7 show a
     * toast, and any other code is ignored.
     */
    private void handleActivityResult(Intent data, int resultCode) {
        String msg = "";
        switch (resultCode) {
            case -1:
                handleResult(data);
                return;
            case 0:
                msg = "";
                break;
            case 2:
                msg = "";
                break;
            case 3:
                msg = "";
                break;
            case 4:
                msg = "";
                break;
            case 5:
                msg = "";
                break;
            case 6:
                msg = "";
                break;
            case 7:
                msg = "";
                break;
            default:
                return;
        }
        showToast(msg);
    }

    private static void closeQuietly(Closeable close) {
        if (close != null) {
            try {
                close.close();
            } catch (Throwable t) {
                // do nothing
            }
        }
    }

    private void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates missing parent directories, then copies in 256-byte chunks, so a 1000-byte image is
     * written as three full chunks plus one of 232 bytes.
     */
    private static void writeBytesToFile(byte[] bytes, File file) throws IOException {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        InputStream inputStream = new ByteArrayInputStream(bytes);
        OutputStream outputStream = new FileOutputStream(file);
        byte[] data = new byte[256];
        int len;
        while ((len = inputStream.read(data)) != -1) {
            outputStream.write(data, 0, len);
        }
        closeQuietly(inputStream);
        closeQuietly(outputStream);
    }

    /**
     * When e_2.c(activity) is true a random sequence is used; otherwise the value from e_2.d is
     * used, and if that is empty, the default motion list passed through c_2.a.
     */
    private String getDefaultSequence() {
        String ret;
        if (e_2.c(activity)) {
            ret = randomSequence();
        } else {
            ret = e_2.d(activity);
            if (TextUtils.isEmpty(ret)) {
                ret = c_2.a(getDefaultMotions());
            }
        }
        return ret;
    }

    /**
     * Here ids 3 and 4 map to BLINK and MOUTH, a different numbering from motionName. For example,
     * {3, 4, 9} builds "BLINK MOUTH " and, after trimming, returns "BLINK MOUTH", with 9 skipped.
     */
    private String formatMotionSequence(int[] motionSequence) {
        try {
            StringBuilder motion = new StringBuilder();
            if (motionSequence != null && motionSequence.length > 0) {
                for (int i = 0; i < motionSequence.length; i++) {
                  if (motionSequence[i] == 3) {
                      motion.append("BLINK");
                  } else if (motionSequence[i] == 1) {
                      motion.append("");
                  } else if (motionSequence[i] == 4) {
                      motion.append("MOUTH");
                  } else if (motionSequence[i] == 2) {
                      motion.append("");
                  } else {
                      // unknown motion ids are skipped without a separator
                      continue;
                  }
                    motion.append(' ');
                }
                // Drops the trailing space. If no id was appended, the builder is empty,
                // substring(0, -1) throws, and the catch leads to the default sequence, as a null
                // or empty array also does.
                return motion.toString().substring(0, motion.toString().length() - 1);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }

        return getDefaultSequence();
    }
    private String getComplexity() {
        return e_2.e(activity, "easy");
    }

    private String randomSequence() {
        Random r = new Random();
        List<String> motions = new ArrayList<>();
        while (true) {
            String next = motionName(r.nextInt(4));
            if (!motions.contains(next)) {
                motions.add(next);
            } else {
                continue;
            }
            if (motions.size() >= 4) {
                return c_2.a(motions);
            }
        }
    }

    private List<String> getDefaultMotions() {
        List<String> list = new ArrayList<>();
        list.add("BLINK");
        list.add("MOUTH");
        list.add("");
        list.add("");
        return list;
    }
    /**
     * Every capture uses the fixed name face.jpg, so each run overwrites the previous image.
     */
    private void initImageFile() {
        String path = storageDirectory(activity);
        imageFile = new File(path + "/face.jpg");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2 is the request code passed to startActivityForResult in startLiveness, and results for
        // other request codes are ignored.
        if (requestCode == 2) {
            handleActivityResult(data, resultCode);
        }
    }

    public void init(Activity activity,String LIF_URL, ImageCallback listener) {
        this.listener = listener;
        this.activity = activity;
        String mostPath = "liveness_license" + File.separator + "WelvarexID.lic";
        LFLivenessSDK.getInstance(activity).initLicPath(mostPath, "WelvarexID.lic");
        try {
            int days = LFLivenessSDK.getInstance(activity).getRemainingDays();
            boolean isLicValid = LFLivenessSDK.getInstance(activity).isLicenseValid();
            // A refresh is requested when the license is invalid or fewer than 5 days remain. The
            // callback ignores the outcome and init does not wait for it.
            if (!isLicValid || days < 5) {
                LicenseUpdater.getInstance(activity).update(LIF_URL, new LicenseUpdater.UpdateCallback() {

                    @Override
                    public void onResult(boolean success, String errorInfo) {
                    }
                });
            }
        } catch (Exception e) {
            // An exception from the license checks is only logged, and initImageFile still runs.
            e.printStackTrace();
        }
        initImageFile();
    }

    public void startLiveness(int[] data) {
        try {
            // The image from an earlier run is deleted first, so no stale face.jpg can be left
            // behind if the new capture fails.
            if (imageFile != null && imageFile.exists()) {
                imageFile.delete();
            }
            Bundle bundle = new Bundle();
            bundle.putString("outType", getMultiImgSetting());
            bundle.putString("com.welvarex.liveness.motionSequence",
                    formatMotionSequence(data));
            bundle.putBoolean("soundNotice", e_2.a(activity));
            bundle.putString("complexity", getComplexity());
            Intent intent = new Intent();
            intent.setClass(activity, LivenessActivity.class);
            intent.putExtras(bundle);
            // Image, proto buf and video results are requested, but handleResult reads only the
            // image results.
            intent.putExtra("key_detect_image_result", true);
            intent.putExtra("key_detect_proto_buf_result", true);
            intent.putExtra("key_detect_video_result", true);
            activity.startActivityForResult(intent, 2);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
}
