/*
 * Exercises the AddressCacheManager singleton across guest and logged-in states. A guest gets a
 * fixed default region, and a logged-in user gets the server's default address. Later reads come
 * from the cache without new server requests, and updateAddress replaces both the current address
 * and the stored city code. setUp removes the cached entry and tearDown logs out, because the
 * manager and account are process-wide and would otherwise carry one test's address into the next.
 */
package com.quarinex.socialeb.ui.address;

import com.quarinex.socialeb.ui.address.model.AddressRespModel.AddressEntity;
import com.quarinex.socialeb.ui.cart.CartFragmentTest;
import com.quarinex.socialeb.util.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.AccountManager;
import app.address.util.AddressCacheManager;
import config.ConfigManager;
import configdata.ConfigRequest;
import server.ShopServer;

import static org.junit.Assert.assertEquals;

/** AddressCacheManager: the current/default address every caller reads. */
@RunWith(RobolectricTestRunner.class)
public class AddressCacheTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.standard().start();
        // Clearing key_address_cache makes the guest case start with no cached address.
        ConfigManager.getInstance().remove(new ConfigRequest("key_address_cache"));
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        server.stop();
    }

    @Test
    public void guestGetsNanjingUserGetsServerDefaultThenTheSavedOne() throws Exception {
        AddressCacheManager m = AddressCacheManager.getInstance();
        // blockingFirst waits for the first emitted address.
        assertEquals("320000_320100_320102", m.ensureDefaultAddress().blockingFirst().getRegionid());

        CartFragmentTest.login(server);
        AddressEntity remote = m.ensureDefaultAddress().blockingFirst();
        assertEquals("5001", remote.getAddrid());
        assertEquals("110000_110100_110101", remote.getRegionid());
        com.quarinex.socialeb.AppStart.settle();   // the fetched address is cached on an io thread
        // Snapshot of the server request count; an unchanged count after getCurrentAddress proves
        // the address came from the cache.
        int fetches = server.log.size();
        assertEquals("5001", m.getCurrentAddress().blockingFirst().getAddrid());
        assertEquals("served from the cache", fetches, server.log.size());

        // A copy of the fetched entry keeps addrid 5001 while its region fields change.
        AddressEntity other = new AddressEntity(remote);
        other.setRegionid("310000_310100_310101");
        other.setProvince("上海");
        other.setCity("上海市");
        other.setDistrict("黄浦区");
        other.setCityCode("310100");
        m.updateAddress(other).blockingFirst();
        assertEquals("310000_310100_310101", m.getCurrentAddress().blockingFirst().getRegionid());
        // updateAddress also stores the new city code in AppPreferences.
        assertEquals("310100", AppPreferences.getCurrentCityCode());
    }
}
