/*
 * Robolectric tests checking that a user signed in through `SplashActivityTest.logIn` can be read
 * back from the stored account and the services' auth account, and that `HeaderManager.signParams`
 * puts them into signed request headers. A second test checks that logging out empties the user
 * fields while the platform and signature stay.
 */
package com.quarinex.socialeb.util;

import com.quarinex.socialeb.ui.splash.activity.SplashActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import app.account.AccountManager;
import server.ShopServer;
import services.AppServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Storage that one writer fills and another reader uses (account, config store, JSON cache, preferences) and the signed headers built from it. */
@RunWith(RobolectricTestRunner.class)
public class HeaderManagerTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        AccountManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedInUserReachesEveryReaderAndTheHeaders() throws Exception {
        SplashActivityTest.logIn(server, "70001");
        // The city code is set after login, so its value must come through into the headers.
        AppPreferences.setCurrentCityCode("110100");
        // the account is stored as JSON, the phone in the config store, the social info in the JSON cache
        assertTrue(AppPreferences.getAccount().contains("70001"));
        assertEquals("13800000001", AppServices.getInstance().getAuthAccount().getPhone());
        assertEquals("70001", AppServices.getInstance().getAuthAccount().getUid());

        Map<String, String> headers = HeaderManager.getInstance().signParams(Collections.singletonMap("skuid", "1001"));
        assertEquals("70001", headers.get("uid"));
        assertEquals(AccountManager.getCurrentSkey(), headers.get("skey"));
        assertEquals("13800000001", headers.get("phone"));
        assertEquals("110100", headers.get("citycode"));
        // a fan shares under the upline's uid and invite code
        assertEquals("60001", headers.get("fx_uid"));
        assertEquals("INV60001", headers.get("invite"));
        // The signature must have the "1_" prefix followed by something more.
        assertTrue(headers.get("signature"), headers.get("signature").startsWith("1_") && headers.get("signature").length() > 2);
        assertTrue(headers.get("signtimestamp").matches("\\d+"));
        // the signature covers the parameters
        Map<String, String> other = HeaderManager.getInstance().signParams(Collections.singletonMap("skuid", "1002"));
        // The two signatures are compared only when both calls got the same timestamp, since a new
        // timestamp would make them differ anyway; otherwise this check asserts nothing.
        if (other.get("signtimestamp").equals(headers.get("signtimestamp"))) {
            assertNotEquals(headers.get("signature"), other.get("signature"));
        }
    }

    @Test
    public void loggedOutHeadersCarryNoUser() throws Exception {
        SplashActivityTest.logIn(server, "70001");
        // Logging in and then out checks that logout clears the user fields, not merely that a
        // fresh start has none.
        AccountManager.getInstance().logout();
        // Null parameters are accepted, and the headers are still built and signed.
        Map<String, String> headers = HeaderManager.getInstance().signParams(null);
        assertEquals("", headers.get("uid"));
        assertEquals("", headers.get("skey"));
        assertEquals("android", headers.get("platform"));
        assertTrue(headers.get("signature").startsWith("1_"));
    }
}
