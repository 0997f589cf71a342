/*
 * Checks PushRepository on the Robolectric application: pushes are kept per user, and a second
 * push with a taken id is not stored. Reads return only the given user's pushes, and browsePush
 * shows the read flag that editPush sets.
 */
package com.selrilix.nameacademy.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import com.selrilix.nameacademy.data.Push;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushRepositoryTest {

    @Test
    public void storesReadsAndMarksPushesPerUser() {
        PushRepository repository = PushRepository.getInstance(RuntimeEnvironment.getApplication());
        repository.addPush("7", "title", "message", "award", "101");
        // User "7" with id "101" again, so the size check below expects this push not to be
        // stored.
        repository.addPush("7", "again", "duplicate id is refused", "award", "101");
        repository.addPush("8", "other", "someone else", "comm", "102");

        List<Push> pushes = repository.readPushes("7", 0, 10);
        assertEquals(1, pushes.size());
        assertEquals("title", pushes.get(0).getTitle());
        assertFalse(pushes.get(0).isRead());

        repository.editPush("7", "title", "message", "award", "101", true);
        Push push = repository.browsePush("7", "101");
        assertTrue(push.isRead());
        assertEquals("award", push.getBoard());
        // "102" belongs to user "8", so looking it up for user "7" yields null.
        assertNull(repository.browsePush("7", "102"));
    }
}
