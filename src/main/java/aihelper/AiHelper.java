/*
 * Static access to the app-wide services that the AI and butler features need: the application,
 * login data, city code and butler display controls. Almost every lookup goes through AppServices
 * inside a try/catch for Throwable and returns a fallback instead of throwing. The fallbacks are
 * an empty string for text, false for isLoggedIn, canShowButler and isAiEnabled, and true for
 * isButlerBlocked. showButlerDialog swallows failures. getApplication and openButler have no such
 * guard.
 */
package aihelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.ai.event.ButlerDialogEvent;
import com.quarinex.kwmoduleai.butler.ButlerService;

import services.AppServices;

public class AiHelper {
    public AiHelper() {
    }

    public static Application getApplication() {
        return AppServices.getInstance().getButlerProvider().getApplication();
    }

    /**
     * Logged in means a non-empty uid; a null or empty uid, or any failure while reading it, gives
     * false.
     */
    public static boolean isLoggedIn() {
        boolean isLoginned = false;
        try {
            isLoginned = !TextUtils.isEmpty(AppServices.getInstance().getAuthAccount().getUid());
        } catch (Throwable e) {
        }

        return isLoginned;
    }

    public static String getUid2() {
        try {
            return AppServices.getInstance().getAuthAccount().getUid();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSkey2() {
        try {
            return AppServices.getInstance().getAuthAccount().getSkey();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The passed context is not used; the butler opens on the activity held by ButlerService, and
     * nothing happens when there is none.
     */
    public static void openButler(Context context, String content) {
        Activity activity = ButlerService.getActivity();
        if (activity != null) {
            AppServices.getInstance().getButlerProvider().openButler(activity, content);
        }

    }

    public static String getCityCode2() {
        try {
            return AppServices.getInstance().getAppProxy().getCityCode();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * A null activity, or a failure while asking the provider, counts as blocked.
     */
    public static boolean isButlerBlocked(Activity activity) {
        if (activity == null) {
            return true;
        } else {
            try {
                return AppServices.getInstance().getButlerProvider().isButlerBlocked(activity);
            } catch (Throwable e) {
                return true;
            }
        }
    }

    /**
     * A null activity, or a provider failure, means the butler is not shown.
     */
    public static boolean canShowButler(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            try {
                return AppServices.getInstance().getButlerProvider().canShowButler(activity);
            } catch (Throwable e) {
                return false;
            }
        }
    }

    public static boolean isAiEnabled() {
        try {
            return AppServices.getInstance().getButlerProvider().isAiEnabled();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * If the provider throws, the dialog is not shown and the caller is not told.
     */
    public static void showButlerDialog(KidBaseActivity activity, ButlerDialogEvent event) {
        try {
            AppServices.getInstance().getButlerProvider().showButlerDialog(activity, event);
        } catch (Throwable e) {
        }

    }
}
