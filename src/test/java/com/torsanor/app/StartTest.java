/*
 * Holds back every server reply until the test has registered its event listener, then launches
 * MainActivity and settles until event type 401 appears. The latch sOpen links the two steps. The
 * class setup parks a thread inside the server's monitor, and the test counts the latch down only
 * after listening. The App's config download therefore cannot finish before the listener exists.
 * events() is also used by LoginTest to record the types of later bus events.
 */
package com.torsanor.app;

import com.mdroid.appbase.eventbus.EventBus;
import com.mdroid.appbase.eventbus.Notify;
import com.squareup.otto.Subscribe;
import com.torsanor.app.ui.MainActivity;
import com.torsanor.app.ui.activities.ActivityFragment;
import com.torsanor.app.utils.JsonConfig;
import com.torsanor.server.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The App's start fetches the config zip, which is unpacked and reloaded, and the activity tab shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Counted down once, by the test; until then the helper thread keeps the server's monitor.
     */
    private static final CountDownLatch sOpen = new CountDownLatch(1);

    /** The server answers nothing until the test listens for 401: a thread holds the lock its handlers take. */
    @BeforeClass
    public static void startServerClosed() throws Exception {
        ApiServer server = AppHost.serve();
        CountDownLatch held = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (server) {
                held.countDown();
                try {
                    sOpen.await();
                } catch (InterruptedException ignored) {
                }
            }
        }).start();
        // Waits until the thread holds the lock, so no request can be answered before setup
        // returns.
        held.await();
    }

    @Test
    public void startFetchesTheConfigAndShowsTheActivityTab() throws Exception {
        List<Integer> events = events();
        // Opens the server only now that the listener is registered, so the 401 event cannot be
        // missed.
        sOpen.countDown();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Up to 100 settle rounds, since one round may end before the download and its unpacking
        // post the event.
        for (int i = 0; i < 100 && !events.contains(401); i++) {
            AppHost.settle();
        }
        assertTrue(events.contains(401));
        assertTrue(new File(JsonConfig.getCacheConfigDir(), "vehicle_config.json").isFile());
        assertEquals("免费停车", JsonConfig.getAppConfig().getAppRelated().getSpotFilterTags().get("1").getName());
        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ActivityFragment);
    }

    /** The types of the events posted from now on. */
    static List<Integer> events() {
        // A thread-safe list, so adds from whichever thread posts on the bus and the test's reads
        // do not clash.
        List<Integer> types = new CopyOnWriteArrayList<>();
        // The anonymous listener is never unregistered, so it keeps recording for the rest of the
        // run.
        EventBus.bus().register(new Object() {
            @Subscribe
            public void onNotify(Notify notify) {
                types.add(notify.getType());
            }
        });
        return types;
    }
}
