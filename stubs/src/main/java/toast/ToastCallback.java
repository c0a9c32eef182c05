// Stand-in for the maker's toast callback: the app shows the toasts the libraries ask for.
package toast;

import android.content.Context;

public interface ToastCallback {
    void showToast(Context context, String toast);

    void showToastRes(Context context, int res);
}
