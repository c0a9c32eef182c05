/*
 * Counts started activities to tell when the app goes between foreground and background, and
 * forwards every lifecycle callback to an optional static delegate. The first start, with the
 * count at zero, launches ButlerService unless it is already running or AiHelper blocks it for
 * that activity. The stop that brings the count back to zero posts a KWAIBackGroundEvent on the
 * event bus.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import aihelper.AiHelper;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.util.Logger;
import com.quarinex.kwmoduleai.ai.KWAIBackGroundEvent;
import com.quarinex.kwmoduleai.butler.ButlerService;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private int startedCount = 0;
    /**
     * Hashes of activities started and not yet stopped; a stop only decrements the count when its
     * hash was recorded here, so stops of activities not seen starting leave the count alone.
     */
    private List<String> activityHashes = new ArrayList<>();
    /**
     * Optional receiver of every callback, read on each event.
     */
    public static Application.ActivityLifecycleCallbacks delegate;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (delegate != null) {
            delegate.onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityHashes.add(activity.hashCode() + "");
        if (startedCount == 0 && !ButlerService.isRunning) {

            if (!AiHelper.isButlerBlocked(activity)) {
                Logger.log("bulterservice log 启动");
                ButlerService.start((Context) activity);
            }
        }
        startedCount++;

        if (delegate != null) {
            delegate.onActivityStarted(activity);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (delegate != null) {
            delegate.onActivityResumed(activity);
        }
    }


    @Override
    public void onActivityPaused(Activity activity) {
        if (delegate != null) {
            delegate.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!activityHashes.contains(activity.hashCode() + "")) {
            return;
        }
        activityHashes.remove(activity.hashCode() + "");
        startedCount--;
        if (startedCount == 0) {
            EventBus.post(new KWAIBackGroundEvent());
        }
        if (delegate != null) {
            delegate.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (delegate != null) {
            delegate.onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (delegate != null) {
            delegate.onActivityDestroyed(activity);
        }
    }
}
