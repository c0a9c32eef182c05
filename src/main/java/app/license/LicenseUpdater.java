/*
 * Downloads a licence string and writes it as a file under the app's files folder. getInstance
 * builds one shared updater from the application context. update checks the url, fetches the JSON
 * reply through NetRequest and reports the outcome through UpdateCallback, whether the url is
 * empty, the reply is refused, the write fails or the request fails.
 */
package app.license;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Fetches a new liveness licence from the licence server and stores it where LivenessCapture
 * points the SDK (files/liveness_license/WelvarexID.lic). The server answers
 * {errno, errmsg, data:{license}}; anything else is a refusal.
 */
public class LicenseUpdater {

    /**
     * success is true only after the file was written; errorInfo is then null, and otherwise the
     * server's errmsg, an exception message or null.
     */
    public interface UpdateCallback {
        void onResult(boolean success, String errorInfo);
    }

    private static LicenseUpdater instance;
    private final Context context;

    private LicenseUpdater(Context context) {
        // Keeps the application context, so the singleton never holds an Activity that was passed
        // in.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized, so two first calls on different threads cannot build two instances; a later
     * call's context is ignored.
     */
    public static synchronized LicenseUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new LicenseUpdater(context);
        }
        return instance;
    }

    public void update(String url, final UpdateCallback callback) {
        // A null or empty url fails at once, on the caller's thread, without sending a request.
        if (TextUtils.isEmpty(url)) {
            callback.onResult(false, "no licence url");
            return;
        }
        NetRequest.get(url, new NetRequest.ResponseCallback<JSONObject>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JSONObject reply) {
                // A missing data object or licence leaves license null, which the check below
                // treats as a refusal.
                JSONObject data = reply == null ? null : reply.getJSONObject("data");
                String license = data == null ? null : data.getString("license");
                // getIntValue gives 0 when errno is absent, so a reply carrying only a data
                // licence is accepted; e.g. errno 3 with errmsg "x" reports failure with "x".
                if (reply == null || reply.getIntValue("errno") != 0 || TextUtils.isEmpty(license)) {
                    callback.onResult(false, reply == null ? null : reply.getString("errmsg"));
                    return;
                }
                // Same relative path each time, so a new licence replaces the old file; mkdirs
                // creates the folder on first use.
                File file = new File(context.getFilesDir(), "liveness_license" + File.separator + "WelvarexID.lic");
                file.getParentFile().mkdirs();
                // try-with-resources closes the stream even when the write throws, and any
                // exception becomes a failure carrying its message.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(license.getBytes("UTF-8"));
                    callback.onResult(true, null);
                } catch (Exception e) {
                    callback.onResult(false, e.getMessage());
                }
            }

            @Override
            public void onFail(KidException e) {
                // Network and parse failures end here with the exception's message.
                callback.onResult(false, e.getMessage());
            }
        });
    }
}
