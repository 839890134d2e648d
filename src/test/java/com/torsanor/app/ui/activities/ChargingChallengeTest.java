/*
 * Checks the public challenge list, the four-tab my-challenges screen and the details page against
 * an ApiServer that is started, and logged into as u1, before each test. Tests shape replies by
 * changing server.data in place or by swapping handlers with server.get and server.post. Reloads
 * come from posting NotifyType(216) on the bus or from a page's loadMore and refresh. Row counts
 * go through rows(), which drops the extra row the adapter appends. tab() finds a tab's page only
 * while its view exists, so checks use await until the tab has loaded.
 */
package com.torsanor.app.ui.activities;

import static com.torsanor.app.AppHost.BROKEN;
import static com.torsanor.app.AppHost.await;
import static com.torsanor.app.AppHost.awaitToast;
import static com.torsanor.app.AppHost.fragment;
import static com.torsanor.app.AppHost.login;
import static com.torsanor.app.AppHost.refusal;
import static com.torsanor.app.AppHost.serve;
import static com.torsanor.app.AppHost.settle;
import static com.torsanor.app.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.mdroid.appbase.app.NetworkFragment;
import com.mdroid.appbase.eventbus.EventBus;
import com.torsanor.app.R;
import com.torsanor.app.eventbus.NotifyType;
import com.torsanor.app.ui.MainActivity;
import com.torsanor.app.ui.activities.render.ChargingDetailsFragment;
import com.torsanor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The challenge list, my challenges and challenge details against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChargingChallengeTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = serve();
        // Logged in before any screen is built, so every request in the test carries u1's token.
        login(server, "u1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listPagesReloadsAndOpensRulesAndDetails() {
        Activity activity = openList();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        assertEquals("连续充电7天", text(list.getChildAt(0), R.id.tx_title));
        assertEquals("奖励100积分", text(list.getChildAt(0), R.id.tx_jifen));
        // Scrolling far past the end asks for the next page: 11 items grow to 13.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 13);

        // Renames challenge 1 in the server data, then type 216 reloads from the first page: the
        // count drops back to 11 and row 0 shows the new name.
        challenge("1").addProperty("name", "连续充电八天");
        EventBus.bus().post(new NotifyType(216));
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("连续充电八天", text(row(list, 0), R.id.tx_title));

        ChargingChallengeFragment fragment = (ChargingChallengeFragment) fragment(activity);
        // The last toolbar child is the rules button; it opens RuleDescriptionFragment.
        fragment.getToolBar().getChildAt(fragment.getToolBar().getChildCount() - 1).performClick();
        assertEquals(RuleDescriptionFragment.class.getName(),
                shadowOf(activity).getNextStartedActivity().getStringExtra(Activities.EXTRA_FRAGMENT));
        // Row 1 opens the details with id 2 in its arguments.
        row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargingDetailsFragment.class.getName(), next.getStringExtra(Activities.EXTRA_FRAGMENT));
        assertEquals("2", next.getBundleExtra(Activities.EXTRA_ARGUMENTS).getString("id"));
    }

    @Test
    public void aFailedLoadLetsTheNextReloadRun() throws Exception {
        JsonArray challenges = server.data.getAsJsonArray("challenges");
        // Without challenges in the data the list request fails: the list stays empty and the
        // network warning shows.
        server.data.remove("challenges");
        Activity activity = startList();
        settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        assertEquals(0, list.getAdapter().getItemCount());
        awaitToast(null);
        // With the data restored, a reload must still run and reach 11 items, so the failed load
        // left nothing blocking the next one.
        server.data.add("challenges", challenges);
        EventBus.bus().post(new NotifyType(216));
        await(() -> list.getAdapter().getItemCount() == 11);
        // A refusal replaces the list route, and its message reaches a toast on the next reload.
        server.get("/api/challenge/list", refusal("服务繁忙"));
        EventBus.bus().post(new NotifyType(216));
        awaitToast("服务繁忙");
    }

    @Test
    public void myChallengesListEachTypeAndSwitchReloads() {
        // Opened on tab 3 from the data argument, so the pager starts there and loads that tab's 2
        // records.
        MyChallengeFragment screen = openMine(3);
        ViewPager pager = (ViewPager) screen.getActivity().findViewById(R.id.pager);
        assertEquals(3, pager.getCurrentItem());
        await(() -> rows(screen, 3) == 2);
        // The expected first title and record count of each tab, indexed like the page classes in
        // tab().
        String[] firstRows = {"连续充电7天", "连续充电7天", "连续充电5天", "10天充电50度"};
        int[] counts = {5, 2, 1, 2};
        for (int tab = 0; tab < 4; tab++) {
            final int t = tab;
            screen.switch2Page(tab);
            await(() -> rows(screen, t) == counts[t]);
            assertEquals(firstRows[tab], text(list(screen, tab).getChildAt(0), R.id.tx_title));
        }

        // Waits until no child page is loading, so the reload after the next switch is the one
        // that is observed.
        await(() -> screen.getChildFragmentManager().getFragments().stream()
                .noneMatch(f -> ((NetworkFragment<?>) f).isLoading()));
        JsonObject state = challenge("1").getAsJsonObject("users").getAsJsonObject("u1");
        // Moves u1's state on challenge 1 so it now belongs to tab 2: that tab's 1 record becomes
        // 2 after switching back.
        state.addProperty("status", 2);
        state.addProperty("result", 0);
        screen.switch2Page(2);
        await(() -> rows(screen, 2) == 2);
    }

    @Test
    public void myChallengeTabsShowRefusalsBreaksAndEmptyReplies() throws Exception {
        // Four replies, each paired below with its toast: the refusal's message, the network
        // warning for a broken server, and no toast for a null body or an empty object.
        ApiServer.Handler[] replies = {refusal("服务繁忙"), BROKEN, request -> ApiServer.ok(JsonNull.INSTANCE),
                request -> ApiServer.ok(new JsonObject())};
        String[] toasts = {"服务繁忙", RuntimeEnvironment.getApplication().getString(R.string.mdroid_network_warning),
                null, null};
        for (int tab = 0; tab < 4; tab++) {
            final int t = tab;
            MyChallengeFragment screen = openMine(tab);
            // Waits for the tab's first load to end with rows, so the loads in the loop are the
            // only ones running.
            await(() -> rows(screen, t) > 0 && !tab(screen, t).isLoading());
            NetworkFragment<?> page = tab(screen, t);
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.getView().findViewById(R.id.refresh_layout);
            for (int r = 0; r < replies.length; r++) {
                server.get("/api/challenge/mine", replies[r]);
                ShadowToast.reset();
                // Sets refreshing by hand; each round waits until handling the reply turns it off,
                // then checks the toast.
                refresh.setRefreshing(true);
                page.loadMore();
                await(() -> !refresh.isRefreshing());
                assertEquals(toasts[r], ShadowToast.getTextOfLatestToast());
            }
            // A fresh server per tab drops the handlers replaced in the loop, and login gets u1 a
            // token from it.
            server.stop();
            server = serve();
            login(server, "u1");
        }
    }

    @Test
    public void aRefreshDuringAPageLoadKeepsThePaging() throws Exception {
        // Marks u1 in progress on every challenge, so tab 1 spans more than one page: 10 records,
        // then 12.
        for (Object c : server.data.getAsJsonArray("challenges")) {
            JsonObject inProgress = new JsonObject();
            inProgress.addProperty("status", 1);
            ((JsonObject) c).getAsJsonObject("users").add("u1", inProgress);
        }
        MyChallengeFragment screen = openMine(1);
        await(() -> rows(screen, 1) == 10);
        ChallengezzFragment page = (ChallengezzFragment) tab(screen, 1);
        // loadMore and refresh(1) are issued back to back; the count must still reach 12, and a
        // further loadMore must leave it at 12.
        page.loadMore();
        page.refresh(1);
        await(() -> rows(screen, 1) == 12);
        page.loadMore();
        settle();
        assertEquals(12, rows(screen, 1));
    }

    @Test
    public void detailsShowRulesThenProgressAfterJoining() {
        // Row 5 opens challenge 6, which u1 has not joined, so the rules block shows until joining
        // is confirmed in the dialog.
        Activity details = openDetails(5);
        View rules = details.findViewById(R.id.include_one);
        assertTrue(rules.isShown());
        assertEquals("完成挑战可得60积分", text(rules, R.id.tx_hdjl));
        assertEquals("第6期", text(details.getWindow().getDecorView(), R.id.tx_content));

        rules.findViewById(R.id.tx_xzjr).performClick();
        details.findViewById(R.id.mdroid_dialog_positive).performClick();
        View progress = details.findViewById(R.id.include_two);
        await(progress::isShown);
        assertFalse(rules.isShown());
        assertEquals("每日在蓝途完成充电", text(progress, R.id.tx_tzrw));
        assertEquals("6", text(((LinearLayout) progress.findViewById(R.id.linlay_mb)).getChildAt(0), 0));
        // The join reached the server data: challenge 6 now has status 1 for u1.
        assertEquals(1, challenge("6").getAsJsonObject("users").getAsJsonObject("u1").get("status").getAsInt());
    }

    @Test
    public void detailsShowProgressByDaysAndResults() {
        // Row 0 shows the progress block, row 4 the result block, and row 1 a progress bar whose
        // mMax field, read by reflection, is 100.
        View progress = openDetails(0).findViewById(R.id.include_two);
        assertTrue(progress.isShown());
        assertEquals("3", text(((LinearLayout) progress.findViewById(R.id.linlay_wc)).getChildAt(0), 0));
        assertEquals("今日尚未完成任务，快去充电吧", text(progress, R.id.txtwo_status));

        View result = openDetails(4).findViewById(R.id.include_three);
        assertTrue(result.isShown());
        assertEquals("6", text(result, R.id.tx_jcts));
        assertEquals("在2024-03-12未完成充电任务", text(result, R.id.tx_tx3));

        View kwh = openDetails(1).findViewById(R.id.include_two);
        assertEquals(100, (int) ReflectionHelpers.getField(kwh.findViewById(R.id.pb1), "mMax"));
    }

    /** The public list as the activity tab's challenge tile opens it, with its first page loaded. */
    private Activity openList() {
        Activity activity = startList();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Waits for the data and for a laid-out child, since callers read list.getChildAt(0).
        await(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 0);
        return activity;
    }

    /** The public list as the activity tab's challenge tile opens it. */
    private static Activity startList() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.linlay_cdtz).performClick();
        return Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    /** The details page as the list's row at position opens it, with its reply shown. */
    private Activity openDetails(int position) {
        Activity list = openList();
        row((RecyclerView) list.findViewById(R.id.list), position).performClick();
        Activity details = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // A filled title means the details reply is in.
        await(() -> text(details.getWindow().getDecorView(), R.id.tx_title).length() > 0);
        return details;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls to the row and waits for its holder, since RecyclerView binds only rows near the
        // screen.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject challenge(String id) {
        for (Object c : server.data.getAsJsonArray("challenges")) {
            if (((JsonObject) c).get("id").getAsString().equals(id)) {
                return (JsonObject) c;
            }
        }
        // An unknown id fails the test with the id as the message.
        throw new AssertionError(id);
    }

    /** My challenges as Activities.startActivity opens it, on the tab given as its data. */
    private static MyChallengeFragment openMine(int tab) {
        Bundle args = new Bundle();
        // The tab index goes into the data argument, as the pager starting on the given tab shows.
        args.putInt("data", tab);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(Activities.EXTRA_FRAGMENT, MyChallengeFragment.class.getName())
                .putExtra(Activities.EXTRA_ARGUMENTS, args);
        return (MyChallengeFragment) fragment(Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get());
    }

    /** The page of the tab while it shows, or null. */
    private static NetworkFragment<?> tab(MyChallengeFragment screen, int tab) {
        // Indexed by tab, 0 to 3, in the pager's order.
        Class<?>[] types = {ChallengeFragment.class, ChallengezzFragment.class, ChallengecgFragment.class,
                ChallengesbFragment.class};
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            // Pages without a view are skipped, since the child fragment manager may still hold
            // fragments whose views are gone.
            if (types[tab].isInstance(f) && f.getView() != null) {
                return (NetworkFragment<?>) f;
            }
        }
        return null;
    }

    private static RecyclerView list(MyChallengeFragment screen, int tab) {
        NetworkFragment<?> page = tab(screen, tab);
        return page == null ? null : (RecyclerView) page.getView().findViewById(R.id.list);
    }

    /** The records a tab shows (its adapter adds a more row while it has rows). */
    private static int rows(MyChallengeFragment screen, int tab) {
        RecyclerView list = list(screen, tab);
        int count = list == null ? 0 : list.getAdapter().getItemCount();
        // Example: 3 adapter items mean 2 records; 0 stays 0, since an empty list has no extra
        // row.
        return count == 0 ? 0 : count - 1;
    }

}
