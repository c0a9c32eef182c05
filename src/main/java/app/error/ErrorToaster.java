/*
 * Shows a throwable's message as a toast, falling back to a given string or to default_error_tip
 * when the message is empty.
 */
package app.error;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ToastUtils;

public class ErrorToaster {

    public static void showError(Context context, Throwable err, String defaultMessage) {
        String errorMessage = buildMessage(context, err, defaultMessage);
        ToastUtils.showToast(context, errorMessage);
    }

    public static void showError(Context context, Throwable err) {
        showError(context, err, null);
    }

    /**
     * Without a context this returns "". Example: an error whose message is "timeout" yields
     * "timeout", while a null error or an empty message yields defaultMessage.
     */
    private static String buildMessage(Context context, Throwable err, String defaultMessage) {
        if (context == null) {
            return "";
        }
        if (defaultMessage == null) {
            defaultMessage = context.getString(R.string.default_error_tip);
        }
        return err == null || TextUtils.isEmpty(err.getMessage()) ? defaultMessage : err.getMessage();
    }
}
