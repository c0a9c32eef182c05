// Stand-in for the maker's toast service (AppServices.getToast()).
// Forwards to the registered ToastCallback, or shows a plain Android toast when none is registered.
package toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import services.AppServices;

public class ToastProvider {
    private final AppServices services;

    public ToastProvider(AppServices services) {
        this.services = services;
    }

    public void show(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastCallback callback = services.find(ToastCallback.class);
        if (callback != null) {
            callback.showToast(context, message);
        } else if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void show(Context context, int res) {
        ToastCallback callback = services.find(ToastCallback.class);
        if (callback != null) {
            callback.showToastRes(context, res);
        } else if (context != null) {
            Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(Context context, String message) {
        show(context, message);
    }

    public void showToast(Context context, int res) {
        show(context, res);
    }

    public void showToastRes(Context context, int res) {
        show(context, res);
    }

    public void showMessage(Context context, String message) {
        show(context, message);
    }
}
