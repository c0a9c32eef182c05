/*
 * Runs the butler's service and overlay windows end to end on Robolectric, against the fake
 * ShopServer. setUp resets the butler's preferences, the statics kept from earlier tests and the
 * prompt tables. startButler then brings a search screen to the front and builds the service from
 * the start it requested. The tests read the overlay windows through the shadow window manager,
 * using shown, find and icon, and drive time with the looper, with sleeps or with a TestScheduler.
 * tearDown undoes the recognizer text, the Rx hooks and the service.
 */
package com.quarinex.kwmoduleai.butler;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.example.kwmodulesearch.activity.key.KwSearchKeyMainActivity;
import com.iflytek.cloud.SpeechRecognizer;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.ai.response.KWAISearchResponseWithAce;
import com.quarinex.component.function.ai.event.ButlerDialogEvent;
import com.quarinex.kwmoduleai.butler.dialog.OpenOutsideStoreTipDialog;
import com.quarinex.kwmoduleai.butler.voice.ButlerAudioPlayer;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity;
import com.welvarex.liveness.ui.LivenessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import aihelper.AiHelper;
import app.liveness.LivenessCapture;
import app.prompt.PromptManager;
import butler.remote.ButlerDataManager;
import butler.util.ButlerPrefs;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.ShopServer;

import static com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivityTest.login;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The butler's jobs once it runs: data sync, wake word, asking, playing, tips, the promotion and liveness capture. */
@RunWith(RobolectricTestRunner.class)
public class ButlerJobsTest {
    private ShopServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<KwSearchKeyMainActivity> screen;
    private org.robolectric.android.controller.ServiceController<ButlerService> butler;

    /**
     * Sets every switch the butler checks to on, while turning off the first-show guide and the
     * sing-or-story tip, so the service starts straight into its normal state.
     */
    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(ButlerPrefs.class, "sharedPrefs", null); // kept from an earlier test's app
        server = ShopServer.standard().start();
        login(server);
        ButlerPrefs.setButlerCmsSwitch(true);
        ButlerPrefs.setButlerCmsUid("");
        ButlerPrefs.setButlerUserSwitch(true);
        ButlerPrefs.setButlerVoiceSwitch(true);
        ButlerPrefs.setIsFirstShowButler(false);
        ButlerPrefs.setButlerSingOrStoryTip(false);
        // Cleared so that the screen asks for the service again in this test.
        ButlerService.isRunning = false;
        // windows and the player kept in statics by an earlier test's app
        ReflectionHelpers.setStaticField(ButlerFloatWindow.class, "floatView", null);
        ReflectionHelpers.setStaticField(ButlerAudioPlayer.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(ButlerService.class, "tipFromCmsModel", null);
        // Empties the stored prompt messages and settings, so counts and the active message come
        // only from this test's sync.
        org.litepal.LitePal.deleteAll(app.prompt.PromptMessage.class);
        org.litepal.LitePal.deleteAll(app.prompt.PromptSetting.class);
    }

    @After
    public void tearDown() {
        // Cleared so that a later test's recognizer does not hear this test's words, and
        // RxJavaPlugins.reset removes any TestScheduler installed by a test.
        SpeechRecognizer.heard = null;
        RxJavaPlugins.reset();
        if (butler != null) butler.destroy();
        server.stop();
    }

    /**
     * Every view added through the window manager, including ones already removed from the screen.
     * Callers filter them with isAttachedToWindow.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    /** The texts of the attached overlay windows. */
    private String shown() {
        StringBuilder b = new StringBuilder();
        for (View v : windows()) if (v.isAttachedToWindow()) texts(v, b);
        return b.toString();
    }

    /**
     * Depth first, skipping a view and its whole subtree when it is not visible. Each text is
     * followed by '|', so two bubbles give "a|b|".
     */
    private static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }

    /** A screen comes to the foreground and the butler service it asks for runs. */
    private void startButler() throws Exception {
        screen = Robolectric.buildActivity(KwSearchKeyMainActivity.class, new Intent()).setup().windowFocusChanged(true);
        shadowOf(screen.get()).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppStart.settle();
        // Robolectric only records the startService call, so the test builds and creates the
        // service itself from that recorded intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("butler service started", start);
        butler = Robolectric.buildService(ButlerService.class, start).create();
        AppStart.settle();
    }

    /** Lets the app run until a window shows the text. */
    private boolean showsSoon(String text) throws Exception {
        // At most 150 rounds of 100 ms of looper time plus 20 ms of real sleep, which is 15 s of
        // looper time, before the final check.
        for (int i = 0; i < 150 && !shown().contains(text); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return shown().contains(text);
    }

    /** Waits until the butler has stopped talking (a long-press or drag while it talks is ignored). */
    private void quiet() throws Exception {
        // Up to 20 settles while a speech bubble is still attached.
        for (int i = 0; i < 20 && find(R.id.bubbleRoot) != null; i++) AppStart.settle();
    }

    private ImageView icon() {
        ImageView icon = null;
        // Keeps the last attached ImageView root window, which is the butler icon, or null when
        // the icon is not on screen.
        for (View v : windows()) if (v instanceof ImageView && v.isAttachedToWindow()) icon = (ImageView) v;
        return icon;
    }

    @Test
    public void dailySyncFetchesTheCmsTipsSettingsAndMessagesOnce() throws Exception {
        startButler();
        assertEquals("我在，请吩咐~", ButlerService.getTopFromCmsModel().getCallReply());
        assertEquals(2, PromptManager.getInstance().loadSettings().size());
        assertEquals("宝宝的疫苗该打啦", PromptManager.getInstance().getActiveMessage().getContent().getText());
        // After startButler the resources endpoint must have been fetched exactly once, and
        // calling getMessageList again that day must not raise the count.
        int fetches = count("GET echo.store.example/service/resources");
        assertEquals(1, fetches);
        ButlerDataManager.getInstance().getMessageList();
        AppStart.settle();
        assertEquals("messages are fetched once a day", fetches, count("GET echo.store.example/service/resources"));
    }

    @Test
    public void aMessageSentAgainWithNewTextShowsTheNewText() throws Exception {
        // Both updates use message id 7, so the second must replace the first rather than sit
        // beside it.
        PromptManager.getInstance().updateMessages(java.util.Collections.singletonList(message(7, "旧的提醒")));
        PromptManager.getInstance().updateMessages(java.util.Collections.singletonList(message(7, "新的提醒")));
        assertEquals("新的提醒", PromptManager.getInstance().getActiveMessage().getContent().getText());
    }

    private static app.prompt.PromptMessage message(int msgId, String text) {
        app.prompt.PromptMessage m = new app.prompt.PromptMessage();
        m.setMsgId(msgId);
        app.prompt.PromptContent c = new app.prompt.PromptContent();
        c.setText(text);
        m.setContent(c);
        return m;
    }

    private int count(String line) {
        int n = 0;
        // The log is read while holding its own lock, and a line counts when it starts with the
        // given request prefix.
        synchronized (server.log) {
            for (String l : server.log) if (l.startsWith(line)) n++;
        }
        return n;
    }

    @Test
    public void hearingTheButlersNameShowsItsReply() throws Exception {
        // Loads the CMS reply before the service starts, so the wake word has a reply to show.
        ButlerService.loadCmsTip(); // as the app's start does
        AppStart.settle();
        // The recognizer returns this text as if it had been spoken, here the butler's name.
        SpeechRecognizer.heard = "小管家";
        ButlerPrefs.setButlerOpenSound(false); // not read out: the reply stays for its show time
        startButler();
        assertTrue(shown(), showsSoon("我在，请吩咐~"));
    }

    @Test
    public void askingByTextShowsTheAnswerAndOpensItsLink() throws Exception {
        ButlerPrefs.setButlerOpenSound(false);
        startButler();
        quiet();
        // A long press on the icon opens the voice box, and tv_keyboard switches it to typed
        // input.
        assertTrue(icon().performLongClick());
        AppStart.settle();
        View keyboard = find(R.id.tv_keyboard);
        assertNotNull("voice box: " + windows(), keyboard);
        keyboard.performClick();
        AppStart.settle();
        EditText input = (EditText) find(R.id.et_input_text);
        input.setText("有纸尿裤吗");
        // The send action submits the question, which must go to the chatbot endpoint and come
        // back as the answer bubble.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(shown(), showsSoon("为你找到：婴儿纸尿裤 M码 64片"));
        assertTrue(server.log.contains("POST chatbot.example/k-robot/answer/queryDialogue.do"));
        AppStart.settle();
        // The answer carries a product link, so after settling, the product details screen has
        // been started.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ProductDetailsActivity.class.getName(), opened.getComponent().getClassName());
    }

    private View find(int id) {
        // Returns the view with the id from the first attached window that contains it, or null
        // when no window has it.
        for (View v : windows()) if (v.isAttachedToWindow() && v.findViewById(id) != null) return v.findViewById(id);
        return null;
    }

    @Test
    public void askingForASongReadsItsTitleOutThenPlaysAndTheControlsMoveThroughTheList() throws Exception {
        for (int i = 0; i < 2; i++) {
            // Registers songs 0 and 1 with a 60 s duration and no preparation delay, so the shadow
            // player can prepare and play them.
            ShadowMediaPlayer.addMediaInfo(song(i), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        startButler();
        quiet();
        SpeechRecognizer.heard = "唱首歌";
        icon().performLongClick();
        AppStart.settle();
        find(R.id.iv_voice).performClick();
        // Polls up to 100 rounds of 100 ms until the player exists, because the spoken title comes
        // first and playback starts only after it.
        for (int i = 0; i < 100 && ButlerAudioPlayer.getInstance().getMediaPlayer() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        AppStart.settle();
        ButlerAudioPlayer player = ButlerAudioPlayer.getInstance();
        assertTrue("the spoken title is followed by playback", player.getMediaPlayer().isPlaying());
        assertEquals(song(0), shadowOf(player.getMediaPlayer()).getDataSource());
        assertEquals(ButlerAudioPlayer.TYPE_SONG, player.getType());
        // Per the assertions, action 4 pauses, 2 moves to the next song, 3 moves back to the
        // previous one, and 0 stops and drops the player.
        player.dispatchAction(4);
        assertFalse("paused", player.getMediaPlayer().isPlaying());
        player.dispatchAction(2);
        AppStart.settle();
        assertEquals(song(1), shadowOf(player.getMediaPlayer()).getDataSource());
        assertTrue(player.getMediaPlayer().isPlaying());
        player.dispatchAction(3);
        AppStart.settle();
        assertEquals(song(0), shadowOf(player.getMediaPlayer()).getDataSource());
        player.dispatchAction(0);
        assertNull("stopped", player.getMediaPlayer());
        // Setting the playlist again with a null list restarts playback from the list already
        // held.
        player.setPlaylist(ButlerAudioPlayer.TYPE_SONG, 1, null);
        AppStart.settle();
        assertTrue("play again", player.getMediaPlayer().isPlaying());
        // Losing audio focus must release the player, not just pause it.
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertNull("focus lost: playback stops", player.getMediaPlayer());
    }

    private DataSource song(int i) {
        // Must give the same URI the butler hands to the player, so the data-source comparisons
        // match.
        return DataSource.toDataSource(app, android.net.Uri.parse("https://media.example/song/" + i + ".mp3"));
    }

    @Test
    public void aTipFromPromptManagerShowsAfterThirtySecondsAndAMessageMeanwhileWaitsInTheQueue() throws Exception {
        // A TestScheduler replaces the computation scheduler, so the 30 s tip delay and the 15 s
        // queue delay pass when advanceTimeBy is called, without real waiting.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ButlerPrefs.setButlerFirstMessage(false);
        startButler();
        assertFalse(shown().contains("宝宝的疫苗该打啦"));
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        AppStart.settle();
        assertTrue(shown(), shown().contains("宝宝的疫苗该打啦"));
        // Pressing ok opens the message's link and marks the message as read, so getActiveMessage
        // then returns null.
        find(R.id.tv_ok_btn).performClick();
        AppStart.settle();
        assertEquals("ok opens its link", ProductDetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull("read once, not shown again", PromptManager.getInstance().getActiveMessage());

        ButlerService.showDialog(screen.get(), new dialogconfig.DialogConfig.Builder().setMessage("要听故事吗").setOkBtnText("好").build());
        // A message flagged for the queue waits while the butler's own question is showing. It
        // appears only after ok is pressed and 15 s have passed.
        ButlerService.showDialog(screen.get(), new dialogconfig.DialogConfig.Builder().setMessage("排队的消息").setNeedQueue(true).build());
        AppStart.settle();
        assertTrue(shown().contains("要听故事吗"));
        assertFalse("queued while the butler asks", shown().contains("排队的消息"));
        find(R.id.tv_ok_btn).performClick();
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        AppStart.settle();
        assertTrue(shown(), shown().contains("排队的消息"));
    }

    @Test
    public void aMessageRightAfterAnotherReplacesItsBubble() throws Exception {
        // The new TestScheduler is never advanced, so no timed tip or timed dismissal fires during
        // the test.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler()); // no tip, bubbles stay up
        ButlerPrefs.setButlerFirstMessage(false);
        ButlerPrefs.setButlerOpenSound(false);
        startButler();
        ButlerService.showDialog(screen.get(), new dialogconfig.DialogConfig.Builder().setMessage("快递到了").build());
        // Two messages in a row without a queue flag: the second bubble must replace the first.
        ButlerService.showDialog(screen.get(), new dialogconfig.DialogConfig.Builder().setMessage("优惠券到账").build());
        AppStart.settle();
        assertTrue(shown(), shown().contains("优惠券到账"));
        assertFalse("the first bubble is gone: " + shown(), shown().contains("快递到了"));
    }

    @Test
    public void stoppingAPausedSongReleasesItsPlayer() throws Exception {
        ShadowMediaPlayer.addMediaInfo(song(0), new ShadowMediaPlayer.MediaInfo(60000, 0));
        startButler();
        KWAISearchResponseWithAce.AudioModel model = new KWAISearchResponseWithAce.AudioModel();
        model.setTitle("小星星");
        model.setUrl("https://media.example/song/0.mp3");
        ButlerAudioPlayer player = ButlerAudioPlayer.getInstance();
        player.setPlaylist(ButlerAudioPlayer.TYPE_SONG, 1, List.of(model));
        AppStart.settle();
        assertTrue(player.getMediaPlayer().isPlaying());
        player.dispatchAction(4);
        // Stopping a song that is already paused must still release the player, leaving nothing
        // for a later start to resume.
        player.dispatchAction(0);
        assertNull("stopped: a later start tap has nothing to resume", player.getMediaPlayer());
    }

    @Test
    public void theFirstShowAsksAboutVoiceAndLaterBringsTheIconWithItsTip() throws Exception {
        // With the first-show flag set, startButler shows KWFirstShowDialog before any icon
        // appears.
        ButlerPrefs.setIsFirstShowButler(true);
        startButler();
        assertNull("no icon before the guide is answered", icon());
        DialogFragment guide = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) if (f instanceof com.quarinex.kwmoduleai.butler.dialog.KWFirstShowDialog) guide = (DialogFragment) f;
        assertNotNull("first-show guide", guide);
        ((androidx.appcompat.app.AlertDialog) guide.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(shown(), showsSoon(app.getString(R.string.butler_tip1)));
        assertNotNull(icon());
    }

    @Test
    public void theFirstShowGuideStillAnswersAfterTheScreenTurns() throws Exception {
        ButlerPrefs.setIsFirstShowButler(true);
        startButler();
        // Recreating the screen rebuilds its fragments. The guide must still be found, and its
        // "later" button must still work afterwards.
        screen.recreate();
        AppStart.settle();
        DialogFragment guide = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) if (f instanceof com.quarinex.kwmoduleai.butler.dialog.KWFirstShowDialog) guide = (DialogFragment) f;
        assertNotNull("first-show guide after the turn", guide);
        ((androidx.appcompat.app.AlertDialog) guide.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(shown(), showsSoon(app.getString(R.string.butler_tip1)));
        assertNotNull(icon());
    }

    @Test
    public void draggingTheIconSnapsItToTheNearerEdge() throws Exception {
        startButler();
        quiet();
        ImageView icon = icon();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) icon.getLayoutParams();
        // Presses at (10,10), drags to (40,300) and releases. The icon ends nearer the left edge,
        // so its window x must snap to 0 or less.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 300, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 300, 0));
        AppStart.settle();
        assertTrue("snapped to the left edge: x=" + params.x, params.x <= 0);
    }

    @Test
    public void thePromotionShowsOnceADayAndOpenStartsTheButler() throws Exception {
        ActivityController<KwSearchKeyMainActivity> c = Robolectric.buildActivity(KwSearchKeyMainActivity.class, new Intent()).setup();
        KidBaseActivity activity = c.get();
        c.windowFocusChanged(true);
        ButlerPrefs.setButlerUserSwitch(false);
        // One day is 86,400,000 ms, so a first-show time one day and 1 ms ago makes the promotion
        // due again.
        ButlerPrefs.setButlerFirstShowTime(System.currentTimeMillis() - 86400001L);
        AiHelper.showButlerDialog(activity, new ButlerDialogEvent());
        // Real time is allowed to pass before settling, so that the promotion has had time to
        // appear.
        Thread.sleep(3200);
        AppStart.settle();
        DialogFragment dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof OpenOutsideStoreTipDialog) dialog = (DialogFragment) f;
        assertNotNull("promotion shown", dialog);
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertTrue(ButlerPrefs.getButlerUserSwitch());
        assertEquals(ButlerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        dialog.dismiss();
        // Asking again on the same day must add no second promotion dialog.
        AiHelper.showButlerDialog(activity, new ButlerDialogEvent());
        Thread.sleep(3200);
        AppStart.settle();
        int shownAgain = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof OpenOutsideStoreTipDialog) shownAgain++;
        assertEquals("once a day", 0, shownAgain);
    }

    @Test
    public void livenessCaptureStopsAtTheLicenceCheckAndTellsTheUser() throws Exception {
        Activity host = Robolectric.buildActivity(KwSearchKeyMainActivity.class, new Intent()).setup().get();
        File[] captured = new File[1];
        LivenessCapture capture = new LivenessCapture();
        // The callback stores the captured image, which must stay null when the licence check
        // refuses.
        capture.init(host, "https://license.example/update", image -> captured[0] = image);
        capture.startLiveness(new int[]{3, 4});
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(LivenessActivity.class.getName(), intent.getComponent().getClassName());
        // The motion codes 3 and 4 must reach the liveness screen as the sequence "BLINK MOUTH".
        assertEquals("BLINK MOUTH", intent.getStringExtra("com.welvarex.liveness.motionSequence"));
        ActivityController<LivenessActivity> liveness = Robolectric.buildActivity(LivenessActivity.class, intent).setup();
        // the licence is checked on the capture's worker thread
        for (int i = 0; i < 20 && !liveness.get().isFinishing(); i++) AppStart.settle();
        assertTrue(liveness.get().isFinishing());
        // Result code 7 is the refusal. It is passed back through onActivityResult, which must
        // show a toast and deliver no image.
        int code = shadowOf(liveness.get()).getResultCode();
        assertEquals("licence refused", 7, code);
        capture.onActivityResult(2, code, shadowOf(liveness.get()).getResultIntent());
        assertNotNull("the refusal is told", ShadowToast.getLatestToast());
        assertNull(captured[0]);
    }
}
