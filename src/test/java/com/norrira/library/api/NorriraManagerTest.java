/*
 * Checks NorriraManager's start and initialize against the ad server, through the shared SDK state
 * that the @Before resets. Request counts come from the request lines the server prints. A path
 * such as /event?type=start is therefore matched as a prefix that includes its query.
 */
package com.norrira.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrira.library.b.c;
import com.norrira.library.b.f;
import com.norrira.library.c.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NorriraManagerTest extends SdkTest {
    @Test
    public void startSetsUpTheSdk() {
        NorriraManager.start(app, "demo_app", "demo_key", "channel_1");

        assertSame(app, c_2.a);
        assertEquals("demo_key", c.a().a());
        assertEquals("channel_1", c.a().c());
        assertNotNull(f.a().t());
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void startChecksTheChannelAndRefusesARepeat() {
        try {
            NorriraManager.start(app, "demo_app", "demo_key", "bad-channel");
            fail();
        } catch (IllegalArgumentException e) {
            // A rejected channel must leave c_2.a null, so the next start, with an empty channel,
            // still goes ahead.
            assertTrue(e.getMessage(), e.getMessage().startsWith("bad-channel is invalid format"));
        }
        assertNull(c_2.a);

        NorriraManager.start(app, "demo_app", "demo_key", "");
        // This repeat is refused. The key stays demo_key, and only a log line shows it.
        NorriraManager.start(app, "other_app", "other_key", "channel_2");

        assertSame(app, c_2.a);
        assertEquals("demo_key", c.a().a());
        assertTrue(ShadowLog.getLogsForTag("NorriraLib").stream()
            .anyMatch(log -> log.msg.equals("Start Norrira manager repeated is forbidden!!!")));
    }

    @Test
    public void initializeReportsTheDeviceFirstStartOnce() {
        assertFalse(initialize("unknown_key"));
        assertEquals(1, count("/init"));
        assertEquals(0, count("/activate"));

        // Clearing c_2.a lets start run again within one test, since a repeat is otherwise
        // refused.
        c_2.a = null;
        assertTrue(initialize("demo_key"));
        assertTrue(initialize("demo_key"));
        idleUntil(() -> count("/activate") > 0);
        c_2.a = null;
        // Four initialize calls but only three /init requests expected, so one call must answer
        // without a request. /activate is expected once, even though initialize succeeds three
        // times.
        assertTrue(initialize("demo_key"));

        assertEquals(3, count("/init"));
        assertEquals(1, count("/activate"));
    }

    @Test
    public void eventTrackerReportsTheAppComingAndLeavingOnce() {
        initialize("demo_key");
        NorriraManager.initialize(null);
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        idleUntil(() -> count("/event?type=start") > 0);
        // No end event while the second activity is still started. end comes only when the last
        // activity stops, and start is sent once for both.
        assertEquals(0, count("/event?type=end"));
        second.pause().stop();
        idleUntil(() -> count("/event?type=end") > 0);

        assertEquals(1, count("/event?type=start"));
        assertEquals(1, count("/event?type=end"));
    }

    @Test
    public void initializeBeforeStartNeverCallsBack() {
        // The @Before cleared c_2.a, so no start precedes this call; the callback would fail the
        // test if it ran.
        NorriraManager.initialize(success -> fail());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, count("/init"));
        assertTrue(ShadowLog.getLogsForTag("NorriraLib").stream()
            .anyMatch(log -> log.msg.startsWith("Ignore initialize SDK")));
    }
}
