/*
 * Robolectric tests that carry a push from delivery to the screen it opens, for a member signed up
 * through ServerRule with MainActivity already built. PushService.send hands over a title, a
 * message, a board and a content id, and idling the main looper runs whatever that delivery
 * queued. Each test then checks what PushRepository holds under the member's id and which activity
 * intents were started, reading them one at a time through next(). The alarm switches in
 * SettingActivity decide whether a push is stored and whether MainActivity is started.
 */
package com.selrilix.nameacademy.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TextView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.data.Push;
import com.selrilix.nameacademy.database.PushRepository;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.comm.CommContentActivity;
import com.selrilix.nameacademy.ui.factory.FactoryContentActivity;
import com.selrilix.nameacademy.ui.factory.FactoryFragment;
import com.selrilix.nameacademy.ui.main.MainActivity;
import com.selrilix.nameacademy.ui.setting.SettingActivity;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubs.PushService;

/** Pushes: kept for the member and opened on the main screen, and listed from the tab header. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The rule gives each test its own server, through which members sign up.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The application's shadow records every activity start; next() reads that record.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next activity intent from the shadow's record, or null when none is left, so each
     * call uses one up and tests call it just to skip an intent they do not check.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** A member on the main screen (whose drawer tells PushManager who the pushes are for). */
    private ActivityController<MainActivity> signedIn(UserStats[] me) {
        // The one-element array hands the signed-up member's stats back to the caller, because the
        // return value is the activity controller.
        me[0] = server.signUp("me@b.c", "수강생");
        // setup() takes MainActivity through create, start and resume, so it is running before any
        // push is sent.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void aPushIsKeptForTheMemberAndOpensItsContentOnTheMainScreen() {
        UserStats[] me = new UserStats[1];
        signedIn(me);
        // The board "factory" and content id "42" are the values the started intents are checked
        // against below.
        PushService.send(app, "새 제목", "당신의 사진에 제목이 달렸어요", "factory", "42");
        // Idling the main looper runs the work the push posted, so the repository and the activity
        // record can be read.
        shadowOf(Looper.getMainLooper()).idle();

        // Reads this member's pushes from offset 0, at most 10. One push was sent, so exactly one
        // row is expected.
        List<Push> kept = PushRepository.getInstance(app).readPushes(me[0].getId(), 0, 10);
        assertEquals(1, kept.size());
        assertEquals("새 제목", kept.get(0).getTitle());
        assertEquals("factory", kept.get(0).getBoard());

        // The push started MainActivity. Building it from that same intent replays the push's
        // extras into a fresh activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The board "factory" makes FactoryFragment the fragment in the main layout.
        assertEquals(FactoryFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.mainLayout).getClass());
        // MainActivity then starts the content screen itself, which is the next intent in the
        // record.
        Intent opened = next();
        assertEquals(FactoryContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("contentId"));
    }

    @Test
    public void thePushListFromTheHeaderShowsThePushesAndOpensOne() {
        UserStats[] me = new UserStats[1];
        ActivityController<MainActivity> main = signedIn(me);
        PushService.send(app, "댓글", "새 댓글이 달렸어요", "comm", "7");
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the MainActivity intent the push started, so the next intent read is the one from
        // the header click.
        next();

        // The push entry lives in the header of whichever fragment fills the main layout.
        main.get().getSupportFragmentManager().findFragmentById(R.id.mainLayout).getView().findViewById(R.id.push_layout).performClick();
        PushListActivity list = Robolectric.buildActivity(PushListActivity.class, next()).setup().get();
        RecyclerView rows = list.findViewById(R.id.push_recyclerview);
        // Idle after setup so the list's adapter has the stored push bound before rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("댓글", ((TextView) rows.getChildAt(0).findViewById(R.id.push_title_textview)).getText().toString());

        rows.getChildAt(0).performClick();
        // Tapping a row marks that push read, looked up by member id and content id "7".
        assertTrue(PushRepository.getInstance(app).browsePush(me[0].getId(), "7").isRead());
        // The row tap starts MainActivity. newIntent delivers that intent to the activity already
        // running, which then starts the comm content screen.
        main.newIntent(next());
        Intent opened = next();
        assertEquals(CommContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("contentId"));
    }

    @Test
    public void whileAllPushesAreOffAPushIsNeitherKeptNorOpened() {
        UserStats[] me = new UserStats[1];
        signedIn(me);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With all alarms off, a push must neither start an activity nor be stored.
        settings.<Switch>findViewById(R.id.all_off_alarm_switch).performClick();
        PushService.send(app, "꺼진 알림", "받지 않아요", "comm", "7");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next());
        // With nothing stored, readPushes gives null rather than an empty list.
        assertNull(PushRepository.getInstance(app).readPushes(me[0].getId(), 0, 10));

        // Turning only the reply alarm back on is enough for a "comm" push to be shown and kept
        // again.
        settings.<Switch>findViewById(R.id.reply_alarm_switch).performClick();
        PushService.send(app, "켜진 알림", "받아요", "comm", "8");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        List<Push> kept = PushRepository.getInstance(app).readPushes(me[0].getId(), 0, 10);
        // Only the second push is stored; the first one, sent while alarms were off, is not.
        assertEquals(1, kept.size());
        assertEquals("켜진 알림", kept.get(0).getTitle());
    }
}
