/*
 * Tests the AI module that app start registers as both the AI service and the butler provider:
 * requests it sends to the server's chatbot routes, the rules for whether the butler is enabled,
 * which message code is a butler message, and speech dictation. AiRoutes.register adds the chatbot
 * routes to the server before start, so it must come first. Requests go through sendRequest with a
 * callback that stores the reply or error in a one-slot array, which is read after AppStart.settle
 * has run pending work.
 */
package com.quarinex.kwmoduleai.ai;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.socialeb.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import aiservice.SpeechRecognizeCallback;
import airequest.AnswerRequest;
import airequest.RobotPageRequest;
import app.account.AccountManager;
import butler.util.ButlerPrefs;
import server.AiRoutes;
import server.ShopServer;
import services.AppServices;

import static com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivityTest.login;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class KWAIModuleTest {
    private ShopServer server;
    private KWAIModule module;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard();
        AiRoutes.register(server);
        server.start();
        // The cast assumes the registered AI service is this module class; any other
        // implementation fails every test in setUp.
        module = (KWAIModule) AppServices.getInstance().getAiService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appStartRegistersTheModuleAsAiServiceAndButlerHost() {
        assertNotNull(module);
        assertSame(module, AppServices.getInstance().getButlerProvider());
    }

    /** Sends one answer request through the module and waits for its callback: the reply or the error. */
    private Object ask(String question) throws Exception {
        AnswerRequest request = new AnswerRequest();
        request.setQuestion(question);
        request.setAiActionType("1");
        // A one-slot array lets the anonymous callback hand its result back to this method; it
        // stays null when neither callback ran before settle returned.
        Object[] got = new Object[1];
        module.sendRequest(request, new NetRequest.ResponseCallback<RespModel>() {
            @Override public void onStart() {}
            @Override public void onSuccess(RespModel r) { got[0] = r; }
            @Override public void onFail(KidException e) { got[0] = e; }
        });
        AppStart.settle();
        return got[0];
    }

    @Test
    public void answerRequestReachesTheChatbotAndCallsBack() throws Exception {
        Object reply = ask("有纸尿裤吗");
        assertTrue(server.log.contains("POST chatbot.example/k-robot/answer/robotAnswer.do"));
        assertEquals("婴儿纸尿裤 M码 64片", ((RespModel) reply).getMessage());
        // Stopping the server mid-test makes the same question fail, so the error must arrive
        // through onFail as a KidException.
        server.stop();
        Object failed = ask("有纸尿裤吗");
        assertTrue(String.valueOf(failed), failed instanceof KidException);
    }

    @Test
    public void robotPageRequestGetsTheAskedPage() throws Exception {
        RobotPageRequest request = new RobotPageRequest();
        request.setKeyStr("婴儿");
        // Start 1 with one row asks for a single-row page, sent to the page route rather than the
        // answer route.
        request.setStart(1);
        request.setRows(1);
        Object[] got = new Object[1];
        module.sendRequest(request, new NetRequest.ResponseCallback<RespModel>() {
            @Override public void onStart() {}
            @Override public void onSuccess(RespModel r) { got[0] = r; }
            @Override public void onFail(KidException e) { got[0] = e; }
        });
        AppStart.settle();
        assertTrue(server.log.contains("POST chatbot.example/k-robot/answer/robotAnswerByPage.do"));
        assertEquals("婴儿纸尿裤 M码 64片", ((RespModel) got[0]).getMessage());
    }

    @Test
    public void butlerEligibilityByUidSwitchAndSuffixes() {
        // Logging out first makes the no-uid case the starting point: with the switch on and an
        // empty suffix list, no uid still means disabled.
        AccountManager.getInstance().logout();
        ButlerPrefs.setButlerCmsSwitch(true);
        ButlerPrefs.setButlerCmsUid("");
        assertFalse("no uid", module.isButlerEnabled());
        login(server); // uid 70001
        assertTrue(module.isButlerEnabled());
        // Suffixes "3" and "7" do not match the end of uid 70001, so the butler is off.
        ButlerPrefs.setButlerCmsUid("3,7");
        assertFalse(module.isButlerEnabled());
        // A uid listed in the uid config enables the user even though the suffix list still
        // excludes it.
        ButlerPrefs.setButlerUidConfig(Collections.singleton("70001"));
        assertTrue("listed uid", module.isButlerEnabled());
        ButlerPrefs.setButlerUidConfig(Collections.emptySet());
        // With the uid config emptied, 70001 ends with "01", one of the listed suffixes, so it is
        // enabled again.
        ButlerPrefs.setButlerCmsUid("2,01");
        assertTrue("uid suffix", module.isButlerEnabled());
        // The CMS switch overrides the uid rules: off disables even a matching suffix.
        ButlerPrefs.setButlerCmsSwitch(false);
        assertFalse("CMS switch off", module.isButlerEnabled());
    }

    @Test
    public void onlyTheButlerCodeIsAButlerMessage() {
        assertTrue(module.isButlerMessage(101));
        assertFalse(module.isButlerMessage(100));
        assertFalse(module.isButlerMessage(0));
    }

    @Test
    public void dictationGivesTheTextHeardOrTheNoSpeechErrorAndStopEndsIt() throws Exception {
        String[] heard = new String[1];
        SpeechError[] error = new SpeechError[1];
        SpeechRecognizeCallback callback = new SpeechRecognizeCallback() {
            @Override public void onVolumeChanged(int volume) {}
            @Override public void onResult(String result, String text, boolean isLast) { if (isLast) heard[0] = text; }
            @Override public void onError(SpeechError e) { error[0] = e; }
        };
        // heard is used once: the second start below, with heard not set again, yields no text and
        // an error. Only the last result (isLast) is recorded, so heard[0] holds the full text.
        SpeechRecognizer.heard = "有纸尿裤吗";
        module.startListening(RuntimeEnvironment.getApplication(), callback);
        AppStart.settle();
        assertEquals("有纸尿裤吗", heard[0]);
        assertNull(error[0]);
        heard[0] = null;
        module.startListening(RuntimeEnvironment.getApplication(), callback);
        AppStart.settle();
        assertNull("no speech was given", heard[0]);
        assertNotNull(error[0]);
        assertTrue(error[0].toString(), error[0].toString().contains("10118"));
        // stop ends the session that start began: nothing is heard after it
        error[0] = null;
        SpeechRecognizer.heard = "奶粉";
        module.startListening(RuntimeEnvironment.getApplication(), callback);
        // Stop comes right after start, before settle lets the session run, so the word set above
        // is never delivered and the session ends with an error.
        module.stopListening(RuntimeEnvironment.getApplication());
        AppStart.settle();
        assertNull("stopped", heard[0]);
        assertNotNull(error[0]);
    }
}
