/*
 * Robolectric tests of a commerce config cache kept in shared preferences, two AES helpers and a
 * session start/end check. The session test relies on state shared across separate
 * SessionTrackingIntegration objects.
 */
package com.igaworks.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.igaworks.impl.SessionTrackingIntegration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IGAWorks common: the commerce config cache, the AES helpers and the session check. */
@RunWith(RobolectricTestRunner.class)
public class IgaworksTest {
    @Test
    public void theCommerceConfigCacheHoldsForFourteenDays() {
        Application app = RuntimeEnvironment.getApplication();
        CommerceConfig.getInstance().setConfigCache(app, true);
        CommerceConfig.CommerceConfigCacheModel cache = CommerceConfig.getInstance().getConfigCacheModel(app);
        assertTrue(cache.isPremiumPostBack && cache.isValidCache);
        // The date pattern and preference keys here must match how the cache stores its time, or
        // the edit would not reach it; fifteen days is past the fourteen-day limit.
        String fifteenDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15)));
        app.getSharedPreferences("commerceConfig", 0).edit().putString("lastGetConfigTime", fifteenDaysAgo).apply();
        assertFalse(CommerceConfig.getInstance().getConfigCacheModel(app).isValidCache);
    }

    @Test
    public void theAesHelpersEncryptToTextTheirPeersRead() throws Exception {
        String text = "puid-0123456789-abcdefghijklmnopqrstuvwxyz-0123456789-abcdefghijklmnopqrstuvwxyz-0123456789";
        assertEquals(text, Mhows_AES_Util.decrypt(Mhows_AES_Util.encrypt(text)));
        String hex = AESGetPuid.encrypt(text);
        assertTrue(hex.matches("([0-9a-f]{32})+"));
        // Output is whole 16-byte blocks, one more than the text fills: 91 characters give 91/16 +
        // 1 = 6 blocks, 6 × 32 = 192 hex digits.
        assertEquals((text.length() / 16 + 1) * 32, hex.length());
        assertNotEquals(hex, AESGetPuid.encrypt(text + "!"));
    }

    @Test
    public void sessionsMustAlternateStartAndEnd() {
        // This result isn't checked; the call only sets the shared state so the later calls are
        // judged from a known start.
        new SessionTrackingIntegration(0, 0).validSessionIntegration();
        assertTrue(new SessionTrackingIntegration(1, 0).validSessionIntegration());
        assertTrue(new SessionTrackingIntegration(0, 1).validSessionIntegration());
        assertTrue(new SessionTrackingIntegration(1, 0).validSessionIntegration());
        // A second start in a row fails; starts and ends must alternate.
        assertFalse(new SessionTrackingIntegration(1, 0).validSessionIntegration());
    }
}
