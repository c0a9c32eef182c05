/*
 * Exposes the app's AI features: speech SDK setup, voice dictation, text-to-speech, chatbot
 * network requests and the butler prompt. startAIModule must run before any speech call, because
 * it creates the SpeechUtility that SpeechRecognizer and SpeechSynthesizer rely on, and it pushes
 * the hot-word lexicon. The recognize, speak and stop methods each get an engine from its create
 * factory for the given context, and they return quietly when that gives null. The butler methods
 * read ButlerPrefs and AiHelper state. They decide whether the feature is on and whether
 * OpenOutsideStoreTipDialog should appear over a KidBaseActivity.
 */
package com.quarinex.kwmoduleai.ai;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.ai.event.ButlerDialogEvent;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.component.util.Logger;
import com.quarinex.kwmoduleai.butler.ButlerService;
import com.quarinex.kwmoduleai.butler.dialog.OpenOutsideStoreTipDialog;

import app.adapter.ChannelAdapterFactory;
import aihelper.AiHelper;
import airequest.AiRequest;
import aiservice.AiModuleService;
import aihandler.AiRequestHandler;
import aiservice.SpeechRecognizeCallback;
import services.AppServices;
import butler.util.ButlerPrefs;
import app.tracking.ActivityLifecycleTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class KWAIAbstractModule implements AiModuleService {
    private final static String TAG = "KWModuleAI";

    @Override
    public void startAIModule(final Context appContext, final String appId, final String keyword) {
        // All setup runs inside map on an io thread, so the blocking hot-word download never
        // touches the caller's thread. The mapped context is thrown away by the empty consumer.
        // Any exception in the steps is only logged, and the steps after the failing one are
        // skipped. Each call registers one more lifecycle tracker.
        Observable.just(appContext)
                .map(new Function<Context, Context>() {
                    @Override
                    public Context apply(Context context) throws Exception {
                        //注册Activity生命周期监听
                        AppServices.getInstance().getAppProxy().getApplication()
                                .registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                        Logger.debug(TAG + "thread id m:" + Thread.currentThread().getId());
                        // The speech SDK reads its app id as a key=value parameter string, so an
                        // id of "123" is passed as "appid=123".
                        String appId1 = "appid=" + appId;
                        SpeechUtility.createUtility(appContext, appId1);
                        Setting.setShowLog(false);
                        // Runs last, once SpeechUtility exists, because it creates a
                        // SpeechRecognizer to update the lexicon.
                        KWAISpeechHelper.uploadHotWords(keyword, appContext);
                        return context;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(TAG + " kwStartAIModule error", throwable);
                    }
                });
    }

    @Override
    public void startListening(Context context, final SpeechRecognizeCallback callback) {
        // The recognizer is configured again on every call. A null recognizer, which can happen
        // when the SDK is not initialised, makes the call a silent no-op.
        SpeechRecognizer mSpeechRecognizer = SpeechRecognizer.createRecognizer(context, null);
        if (mSpeechRecognizer == null) {
            return;
        }

        KWAISpeechHelper.configureRecognizer(mSpeechRecognizer);

        // The helper returns null for a null callback, and in that case listening is never
        // started.
        RecognizerListener listener = KWAISpeechHelper.createRecognizerListener(callback);
        if (listener != null) {
            mSpeechRecognizer.startListening(listener);

        }


    }

    @Override
    public void stopListening(Context context) {
        // Stops whatever recognizer the factory gives back for this context. No listener is
        // involved.
        SpeechRecognizer mSpeechRecognizer = SpeechRecognizer.createRecognizer(context, null);
        if (mSpeechRecognizer == null) {
            return;
        }
        mSpeechRecognizer.stopListening();
    }

    @Override
    public void startSpeaking(Context context, String info) {
        try {
            SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(context, null);
            if (mTts == null) {
                return;
            }
            // Uses a fixed voice at speed 70 and volume 100 with the cloud engine. No synthesizer
            // listener is passed, so the caller gets no completion or error events.
            mTts.setParameter("voice_name", "nannan");
            mTts.setParameter("speed", "70");
            mTts.setParameter("volume", "100");
            mTts.setParameter("engine_type", "cloud");
            mTts.startSpeaking(info, null);
        } catch (Throwable t) {
            Logger.error(TAG, t);
        }
    }

    @Override
    public void stopSpeaking(Context context) {
        try {
            SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(context, null);
            if (mTts == null) {
                return;
            }
            mTts.stopSpeaking();
        } catch (Throwable t) {
            Logger.error(TAG, t);
        }
    }

    @Override
    public void sendRequest(AiRequest aiRequest, NetRequest.ResponseCallback callback) {
        // The factory picks a handler from the request. When none matches, nothing is sent and the
        // callback is never invoked.
        AiRequestHandler adapter = ChannelAdapterFactory.createAdapter(aiRequest);
        if (adapter != null) {
            adapter.execute(aiRequest, callback);
        }
    }

    @Override
    public boolean isButlerEnabled() {
        // An empty uid or a disabled CMS switch turns the butler off before any uid rules are
        // checked.
        String ycUid = AiHelper.getUid2();
        if (TextUtils.isEmpty(ycUid)) {
            return false;
        }
        if (!ButlerPrefs.getButlerCmsSwitch()) {
            return false;
        }
        String uidConfigStr = ButlerPrefs.getButlerCmsUid();
        Set<String> uidConfigList = ButlerPrefs.getButlerUidConfig();

        // An empty CMS uid list means every logged-in uid with the switch on is enabled.
        if (TextUtils.isEmpty(uidConfigStr)) {
            return true;
        }
        // Entries are uid suffixes: with "3,7" the uid "10023" matches on "3". An empty entry such
        // as in "3,,7" matches every uid, because endsWith("") is true. The stored uid set is
        // checked only when no suffix matches.
        String[] uidConfigs = uidConfigStr.split(",");

        for (String uidSuffix : uidConfigs) {
            if (ycUid.endsWith(uidSuffix)) {
                return true;
            }
        }

        if (uidConfigList != null && uidConfigList.contains(ycUid)) {
            return true;
        }
        return false;
    }

    @Override
    public void showButlerDialog(final KidBaseActivity activity, final ButlerDialogEvent event) {
        if (activity == null) {
            return;
        }
        if (event == null || !AiHelper.isLoggedIn()) {
            return;
        }
        // Returns when less than 86,400,000 ms (24 h) have passed since the stored first-show
        // time. This method never writes that time.
        final long firstShowTime = ButlerPrefs.getButlerFirstShowTime();
        long now = System.currentTimeMillis();
        // shown at most once a day
        if (now - firstShowTime < 86400000L) {
            return;
        }
        // Emits once after 3 seconds, and only while AI is still enabled. The emission is handled
        // on the main thread and bound to the activity lifecycle, so it is dropped if the
        // lifecycle ends first. Errors are ignored.
        Observable.interval(3, TimeUnit.SECONDS)
                .take(1)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return AiHelper.isAiEnabled();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        boolean canShowButler = AiHelper.canShowButler(activity);
                        if (canShowButler && activity.hasWindowFocus()) {

                            // The dialog needs the AI checks to pass and the window to have focus.
                            // Even then, the stored hide flag can suppress it.
                            if (ButlerPrefs.getButlerDialogHide()) {
                                return;
                            }

                            OpenOutsideStoreTipDialog.getInstance().show(activity.getSupportFragmentManager(), null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public boolean isButlerMessage(int msgcode) {
        return ButlerService.isButlerMessage(msgcode);
    }

}
