/*
 * Keeps the butler's state in static fields shared by all callers. start marks the service running
 * and in the foreground and records the launching activity. onCreate installs a tracker that
 * follows the latest resumed activity, loads the CMS tips if none are held, asks ButlerDataManager
 * for settings and messages, and creates the presenter. A KWAIBackGroundEvent marks the app as in
 * the background and stops the service, and onDestroy undoes what onCreate set up. Static getters
 * return the current activity and tip texts, or null when none is held.
 */
package com.quarinex.kwmoduleai.butler;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.util.Logger;
import com.quarinex.kwmoduleai.ai.KWAIBackGroundEvent;
import com.quarinex.kwmoduleai.butler.dialog.KWTipFromCmsModel;

import java.lang.ref.WeakReference;

import app.tracking.ActivityLifecycleTracker;
import butler.remote.ButlerDataManager;
import butler.util.ButlerPrefs;
import dialogconfig.DialogConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the floating butler while the app is in the foreground: ActivityLifecycleTracker starts it,
 * the background event stops it. It keeps the current activity and the CMS tip texts.
 */
public class ButlerService extends Service {

    /** Scheduled-popup type of the butler's own messages (PromptMessage type 101). */
    public static final int BUTLER_MESSAGE_TYPE = 101;

    public static boolean isRunning;
    private static boolean appBackGround = true;
    /**
     * Weak, so the service never keeps a finished activity alive; get() may return null once it is
     * collected.
     */
    private static WeakReference<Activity> currentActivity;
    private static KWTipFromCmsModel tipFromCmsModel;
    /**
     * Created in onCreate and cleared in onDestroy, so it is null whenever the service is not
     * running.
     */
    private static ButlerPresenter presenter;

    public static void start(Context context) {
        // The flags are set before startService, so callers see the service as running before
        // onCreate has run. A repeated start while it runs only refreshes these fields and the
        // activity, since onCreate does not run again.
        isRunning = true;
        appBackGround = false;
        if (context instanceof Activity) {
            currentActivity = new WeakReference<>((Activity) context);
        }
        context.startService(new Intent(context, ButlerService.class));
    }

    public static boolean isButlerMessage(int msgcode) {
        return msgcode == BUTLER_MESSAGE_TYPE;
    }

    public static Activity getActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static boolean isAppBackGround() {
        return appBackGround;
    }

    public static KWTipFromCmsModel getTopFromCmsModel() {
        return tipFromCmsModel;
    }

    public static String getShowUnfocusedAudioTip() {
        return tipFromCmsModel == null ? null : tipFromCmsModel.getUnfocusedAudioTip();
    }

    public static String getButlerSingOrStoryFirstTip() {
        return tipFromCmsModel == null ? null : tipFromCmsModel.getSingOrStoryFirstTip();
    }

    public static void showDialog(Activity activity, DialogConfig config) {
        // The dialog is shown only for the current activity. A request from any other activity, or
        // before the presenter exists, is dropped silently.
        if (presenter != null && activity == getActivity()) {
            presenter.showMessageDialog(config);
        }
    }

    /**
     * Loads the butler's CMS document (tip texts and the switches that isButlerEnabled reads).
     */
    public static void loadCmsTip() {
        // The request runs on an IO thread and its result arrives on the main thread, where the
        // model and three switches are saved. On failure the error is only logged, and any earlier
        // model and stored switches stay as they were.
        ApiClient.create(ButlerApi.class).getCmsTip()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KWTipFromCmsModel>() {
                    @Override
                    public void accept(KWTipFromCmsModel model) throws Exception {
                        tipFromCmsModel = model;
                        ButlerPrefs.setButlerCmsSwitch(model.isButlerSwitch());
                        ButlerPrefs.setButlerCmsUid(model.getUidConfig());
                        ButlerPrefs.setButlerVoiceSwitch(model.isVoiceControl());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("ButlerService cms tip", throwable);
                    }
                });
    }

    private final Application.ActivityLifecycleCallbacks activityTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Any started activity clears the background flag that the background event set.
            appBackGround = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume replaces the tracked activity, so getActivity and showDialog follow the
            // latest resumed screen.
            currentActivity = new WeakReference<>(activity);
            if (presenter != null) {
                presenter.checkAndShowTip();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        appBackGround = false;
        // Assigning the static delegate replaces any tracker installed before; onDestroy removes
        // it again.
        ActivityLifecycleTracker.delegate = activityTracker;
        EventBus.register(this);
        // Skips the request when a model is already held, for example one loaded by
        // KWAIModule.startAIModule before the service started.
        if (tipFromCmsModel == null) {
            loadCmsTip();
        }
        ButlerDataManager.getInstance().getSettingList();
        ButlerDataManager.getInstance().getMessageList();
        presenter = new ButlerPresenter();
        // Run once here because the resume callback only fires for activities resumed after the
        // tracker is installed.
        presenter.checkAndShowTip();
    }

    /**
     * EventBus calls this on the main thread; stopSelf leads to onDestroy, which removes the
     * tracker and releases the presenter.
     */
    public void onEventMainThread(KWAIBackGroundEvent event) {
        appBackGround = true;
        stopSelf();
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        // Cleared only if it is still this service's tracker, so a delegate installed since then
        // stays in place.
        if (ActivityLifecycleTracker.delegate == activityTracker) {
            ActivityLifecycleTracker.delegate = null;
        }
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
