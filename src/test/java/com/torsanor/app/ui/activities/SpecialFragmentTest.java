/*
 * Opens the special-stations screen the way MainActivity's tile does, feeds it a location through
 * the shadow LocationManager, and checks rows, paging, tags, the empty state and error toasts. One
 * server serves the whole class. Tests that change the spots data or override a route are undone
 * by restoreSpots after each test. The helpers settle the main looper, so replies are bound before
 * any assertion.
 */
package com.torsanor.app.ui.activities;

import static com.torsanor.app.AppHost.BROKEN;
import static com.torsanor.app.AppHost.awaitToast;
import static com.torsanor.app.AppHost.fragment;
import static com.torsanor.app.AppHost.refusal;
import static com.torsanor.app.AppHost.serve;
import static com.torsanor.app.AppHost.settle;
import static com.torsanor.app.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.torsanor.app.R;
import com.torsanor.app.ui.MainActivity;
import com.torsanor.app.ui.browse.BrowseFragment;
import com.torsanor.server.ApiServer;
import com.torsanor.server.SpotRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Special stations, opened from the activity tab's tile, loaded from a location fix. */
@RunWith(RobolectricTestRunner.class)
public class SpecialFragmentTest {
    /**
     * Shared by all tests in the class, so per-test changes must be undone.
     */
    private static ApiServer server;
    /**
     * The original spots data, kept so each test can start from it again.
     */
    private static JsonElement spots;

    /** Before the App starts, so its config download (the spot tags) reaches the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = serve();
        spots = server.data.get("spots");
    }

    @After
    public void restoreSpots() {
        // Puts the saved spots back and registers SpotRoutes again. This replaces any route a test
        // overrode with server.get.
        server.data.add("spots", spots);
        new SpotRoutes().register(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aFixFillsRowsThatPageAndOpenTheSpotAndNavigation() throws Exception {
        // The fix is the first spot's own position, the same coordinates its navigation intent
        // carries, so its distance reads 0m.
        Activity activity = openWithFix(22.5431, 114.0579);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The first page holds 11 spots. Scrolling to the end loads the next page, bringing the
        // count to 13.
        assertEquals(11, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("福田中心充电站", text(first, R.id.company));
        assertEquals("1.2~1.5", text(first, R.id.tx_feemin));
        assertEquals("3", text(first, R.id.tx_zlleft));
        assertEquals("6", text(first, R.id.tx_zltot));
        assertEquals("90%", text(first, R.id.tx_soc));
        assertEquals("0m", text(first, R.id.distance));
        // Each row has an inner tag list, and its second chip is read here.
        assertEquals("24小时", text(((RecyclerView) first.findViewById(R.id.list)).getChildAt(1), 0));
        list.scrollToPosition(2);
        settle();
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("1.5", text(third, R.id.tx_feemin));
        // The third spot has no soc value, so that field is hidden.
        assertEquals(View.GONE, third.findViewById(R.id.tx_soc).getVisibility());
        assertEquals("706m", text(third, R.id.distance));

        list.scrollBy(0, 100000);
        settle();
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        settle();
        // Far spots switch from metres to kilometres with one decimal.
        assertEquals("18.0km", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.distance));

        list.scrollToPosition(0);
        settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent spot = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseFragment.class.getName(), spot.getStringExtra(Activities.EXTRA_FRAGMENT));
        // Tapping a row opens BrowseFragment on the share page for spot s1.
        assertTrue(spot.getBundleExtra(Activities.EXTRA_ARGUMENTS).getString("url").endsWith("/share/site?id=s1"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.navi).performClick();
        // The navigation button starts an intent that wraps the map intent in EXTRA_INTENT, as a
        // chooser does. The inner geo URI is read from there.
        Intent navi = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("geo:22.5431,114.0579?q=22.5431,114.0579(深圳市福田区福华三路88号)", Uri.decode(navi.getDataString()));
    }

    @Test
    public void tagsFollowTheConfig() throws Exception {
        // From this fix the first row belongs to a spot whose configured tags yield a single chip.
        Activity activity = openWithFix(22.5480, 114.0190);
        RecyclerView row = (RecyclerView) ((RecyclerView) activity.findViewById(R.id.list))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list);
        assertEquals(1, row.getAdapter().getItemCount());
        assertEquals("免费停车", text(row.getChildAt(0), 0));
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyState() throws Exception {
        // Changed before the screen opens, so the first reply has no spots.
        server.data.add("spots", new JsonArray());
        Activity activity = openWithFix(22.5431, 114.0579);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.tips).isShown());
        assertEquals("暂无特价站点", text(activity.findViewById(R.id.tips), 0));
    }

    @Test
    public void aFixAfterAPauseStillLoads() throws Exception {
        ActivityController<FragmentContainerActivity> screen = open();
        // The pause and resume happen before the fix, so the location listener must still be
        // active after resume.
        screen.pause().resume();
        fix(screen.get(), 22.5431, 114.0579);
        assertEquals(11, ((RecyclerView) screen.get().findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void refusedBrokenAndRecordlessRepliesAreShown() throws Exception {
        // Set before opening, so the very first load is refused.
        server.get("/api/spots/special", refusal("服务繁忙"));
        Activity activity = openWithFix(22.5431, 114.0579);
        awaitToast("服务繁忙");
        SpecialFragment screen = (SpecialFragment) fragment(activity);
        server.get("/api/spots/special", BROKEN);
        screen.loadMore();
        awaitToast(null);
        ShadowToast.reset();
        // An ok reply without records gives no toast and shows the empty tips.
        server.get("/api/spots/special", request -> ApiServer.ok(new JsonObject()));
        screen.loadMore();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tips).isShown());
    }

    /** The screen as the activity tab's specials tile opens it, after a fix at lat/lng and its reply. */
    private static Activity openWithFix(double lat, double lng) throws Exception {
        Activity activity = open().get();
        fix(activity, lat, lng);
        return activity;
    }

    /** The screen as the activity tab's specials tile opens it. */
    private static ActivityController<FragmentContainerActivity> open() throws Exception {
        // Settling lets the startup requests finish before the tile is tapped.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.linlay_tjzd).performClick();
        return Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The phone's location fix at lat/lng, and the replies that it starts. */
    private static void fix(Activity activity, double lat, double lng) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix goes to whatever listeners the screen registered with the shadow
        // LocationManager.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle();
    }
}
