/*
 * Robolectric test of the push-setting flags: each reads true until set, and setting one flag
 * leaves the others as they were.
 */
package com.selrilix.nameacademy.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    @Before
    public void init() {
        // Initialises ApiClient with the test application before each test, ahead of any flag
        // call.
        ApiClient.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void everyFlagIsOnUntilTurnedOffAndEachIsKeptApart() {
        assertTrue(PushManager.isEnablePush());
        assertTrue(PushManager.isEnablePushHot());
        assertTrue(PushManager.isEnablePushAward());
        assertTrue(PushManager.isEnablePushCommunity());

        PushManager.setEnablePushAward(false);
        // Turning the main flag off doesn't turn the others off; hot and community stay true.
        PushManager.setEnablePush(false);

        assertFalse(PushManager.isEnablePushAward());
        assertFalse(PushManager.isEnablePush());
        assertTrue(PushManager.isEnablePushHot());
        assertTrue(PushManager.isEnablePushCommunity());

        PushManager.setEnablePushAward(true);
        assertTrue(PushManager.isEnablePushAward());
    }
}
