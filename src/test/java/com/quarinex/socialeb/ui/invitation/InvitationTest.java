/*
 * Tests of the invitation-code pages, all opened as the second test user through the standard
 * route with target /kids/social/invitation/input. inputPage logs in, opens the input page, types
 * a code and clicks next. The confirm page it starts stays queued for the caller to read with
 * next(). A known code leads to the confirm page, whose confirm click must set the inviter on the
 * server and locally. An unknown code starts nothing and toasts. The no-code page loads the
 * service QR config and saves the picture to the app's external Pictures folder.
 */
package com.quarinex.socialeb.ui.invitation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quarinex.router.Router;
import com.quarinex.socialeb.AppStart;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.CommonActivity.KwStandardActivity;
import com.quarinex.socialeb.ui.home.MMZHomeFragmentTest;
import com.quarinex.socialeb.ui.login.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountManager;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        AccountManager.getInstance().logout();
        MMZHomeFragmentTest.resetClickDebounce();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page a non-merchant is sent to after login (LoginWrapperActivity). */
    private Activity inputPage(String code) throws Exception {
        LoginActivityTest.logIn("13800000002", "135790");
        Router.getInstance().path("/kids/social/standard").withString("target", "/kids/social/invitation/input")
                .navigate(RuntimeEnvironment.getApplication());
        Activity a = Robolectric.buildActivity(KwStandardActivity.class, MMZHomeFragmentTest.next()).setup().get();
        ((EditText) a.findViewById(R.id.edt_invitation_code)).setText(code);
        a.findViewById(R.id.tv_invitation_next).performClick();
        // Lets the code check answer before the caller reads the recorded intent or the toast.
        AppStart.settle();
        return a;
    }

    @Test
    public void inviteCodeConfirmedMakesTheUserAMerchant() throws Exception {
        inputPage("TAO001");
        Intent confirm = MMZHomeFragmentTest.next();
        Activity c = Robolectric.buildActivity(KwStandardActivity.class, confirm).setup().get();
        // The confirm page must show the name of the user who owns the code.
        assertNotNull(MMZHomeFragmentTest.find(c.getWindow().getDecorView(), "小桃妈妈"));
        // Runs pending main-looper work before clicking, which lets ButterKnife's debounce
        // re-enable clicks after the earlier click on the input page.
        shadowOf(Looper.getMainLooper()).idle();
        c.findViewById(R.id.tv_invitation_confirm).performClick();
        AppStart.settle();
        // The server keeps the inviter as uid 70001, while the local account must report INV70001.
        assertEquals("70001", server.state.users.get("70002").getString("mmzinviter"));
        assertTrue(c.isFinishing());
        assertEquals("INV70001", AccountManager.getInstance().getAccount().getMmzinviter());
    }

    @Test
    public void unknownInviteCodeIsRefused() throws Exception {
        inputPage("NOPE99");
        // An unknown code starts no confirm page, shows the refusal toast and leaves the server's
        // mmzinviter at "0".
        assertNull(MMZHomeFragmentTest.next());
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.state.users.get("70002").getString("mmzinviter"));
    }

    @Test
    public void noCodePageShowsServiceQrAndSavesIt() throws Exception {
        LoginActivityTest.logIn("13800000002", "135790");
        Router.getInstance().path("/kids/social/standard").withString("target", "/kids/social/invitation/input")
                .navigate(RuntimeEnvironment.getApplication());
        Activity a = Robolectric.buildActivity(KwStandardActivity.class, MMZHomeFragmentTest.next()).setup().get();
        // Clicking the no-code link records the intent of the default page, which is built next.
        a.findViewById(R.id.tv_have_not_invitation).performClick();
        Activity d = Robolectric.buildActivity(KwStandardActivity.class, MMZHomeFragmentTest.next()).setup().get();
        AppStart.settle();
        // The default page must have requested weixin.json.
        assertTrue(server.log.stream().anyMatch(l -> l.endsWith("/publish/982/weixin.json")));
        // The storage permissions are granted before the save click, and the looper is idled so
        // the click registers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.btn_invitation_default_save).performClick();
        // The save may finish after several settle rounds, so this waits for the success toast;
        // exactly one file must then sit in the app's external Pictures folder.
        LoginActivityTest.settleUntil(() -> d.getString(R.string.save_userinfo_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(d.getString(R.string.save_userinfo_success), ShadowToast.getTextOfLatestToast());
        java.io.File dir = d.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        assertEquals(1, dir.listFiles().length);
    }
}
