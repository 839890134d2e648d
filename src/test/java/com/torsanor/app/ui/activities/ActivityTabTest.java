/*
 * Checks the activity tab of MainActivity and the screens its tiles open, each against a fresh
 * ApiServer started before and stopped after every test. A tile tap under Robolectric only records
 * the started intent, so open() builds the FragmentContainerActivity from that intent by hand.
 * Screens that share go through sharePanel to reach the grid of platforms. Replies arrive
 * asynchronously, so each test first waits with await for a text it expects and only then asserts
 * the rest of the screen.
 */
package com.torsanor.app.ui.activities;

import static com.torsanor.app.AppHost.BROKEN;
import static com.torsanor.app.AppHost.await;
import static com.torsanor.app.AppHost.awaitToast;
import static com.torsanor.app.AppHost.login;
import static com.torsanor.app.AppHost.serve;
import static com.torsanor.app.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.stx.xhb.xbanner.XBanner;
import com.torsanor.app.App;
import com.torsanor.app.R;
import com.torsanor.app.ui.MainActivity;
import com.torsanor.app.ui.activities.chart.LineChart;
import com.torsanor.app.ui.login.LoginFragment;
import com.torsanor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

/** The activity tab, check-in, invite, share panel and last week from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTabTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so a handler one test swaps in, such as BROKEN, does not reach
        // the next.
        server = serve();
    }

    /** Idling lets ButterKnife's click debouncer enable clicks again for the next test. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    @Test
    public void tabShowsFiguresBannersAndPopupAndGatedTilesAskForLogin() {
        Activity main = launch("u1");
        // Waits for the figures and for the check-in text view; the remaining tab texts are
        // asserted only after both are in.
        await(() -> "42.5".equals(text(main, R.id.tx_cdld)) && main.findViewById(R.id.tx_qd) != null);
        assertEquals("3", text(main, R.id.tx_cdcs));
        assertEquals("103.7", text(main, R.id.tx_zxfje));
        assertEquals("03.04-03.10", text(main, R.id.tx_data));
        assertEquals("连续签到5天可得优惠券", text(main, R.id.tx_qd));
        assertEquals(View.GONE, main.findViewById(R.id.linlay_two).getVisibility());
        assertEquals("上周充电86.4度，超过72%的易粉", text(main, R.id.tx_szcd));

        XBanner banner = (XBanner) main.findViewById(R.id.xbanner);
        // Two banners come from the server data; tapping the first starts a page for a result,
        // which is built here so its WebView's URL can be read.
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Activity page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("http://app.example/h5/spring-charging.html",
                shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.mdroid_content)).getChildAt(0)).getLastLoadedUrl());

        // After logout the invite tile is gated and starts the login screen instead of the invite
        // page.
        App.logout();
        main.findViewById(R.id.linlay_yqhy).performClick();
        assertEquals(LoginFragment.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra(Activities.EXTRA_FRAGMENT));
    }

    @Test
    public void checkInShowsItsRewardAndTheNewState() {
        Activity check = open(launch("u1"), R.id.linlay_mrqd);
        await(() -> "2.5".equals(text(check, R.id.tx_kzj)));
        assertEquals("5.0", text(check, R.id.tx_yhq));
        assertEquals("点击签到", text(check, R.id.tx_qd));

        // Tapping check-in sends the check request; its reply turns the button's text, shows the
        // reward and raises the balance from 2.5 to 3.5.
        check.findViewById(R.id.tx_qd).performClick();
        await(() -> "已签到".equals(text(check, R.id.tx_qd)));
        assertEquals("签到成功，获得1元充电金", text(check, R.id.tx_conte));
        assertEquals("3.5", text(check, R.id.tx_kzj));
        assertEquals(View.VISIBLE, check.findViewById(R.id.tx_gone).getVisibility());
        assertEquals(R.drawable.hb_l, shadowOf(check.findViewById(R.id.image3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.hb_a, shadowOf(check.findViewById(R.id.image4).getBackground()).getCreatedFromResId());

        // The rule link opens a page whose url argument points to the sign rule page.
        check.findViewById(R.id.tx_qdgz).performClick();
        assertEquals("http://app.example/h5/sign-rule.html",
                shadowOf(check).getNextStartedActivity().getBundleExtra(Activities.EXTRA_ARGUMENTS).getString("url"));
    }

    @Test
    public void aBrokenCheckInOrInvitationIsShown() {
        Activity main = launch("u1");
        Activity check = open(main, R.id.linlay_mrqd);
        await(() -> "2.5".equals(text(check, R.id.tx_kzj)));
        // From here the check request fails, and awaitToast(null) waits for the network warning
        // toast.
        server.post("/api/activity/check", BROKEN);
        check.findViewById(R.id.tx_qd).performClick();
        awaitToast(null);
        // Clears the recorded toast, so the next wait sees only the invitation's warning and not
        // the check-in's.
        ShadowToast.reset();
        server.get("/api/activity/invitation", BROKEN);
        open(main, R.id.linlay_yqhy);
        awaitToast(null);
    }

    @Test
    public void inviteShowsCodeCountsAndInvitees() {
        Activity invite = openInvite();
        // Two invitees, each a row in the list: the first row shows a name and the second a date.
        assertEquals("2", text(invite, R.id.tx_yyq));
        RecyclerView list = (RecyclerView) invite.findViewById(R.id.list);
        assertEquals("易粉小王", text(list.getChildAt(0), R.id.tx_name));
        assertEquals("2024-03-08", text(list.getChildAt(1), R.id.tx_time));
    }

    @Test
    public void sharePanelHandsOnTheInviteLinkAndTellsWhenWechatIsMissing() {
        Activity invite = openInvite();
        // The third platform in the grid is tapped; the share it starts carries the invite link
        // with the code.
        RecyclerView grid = sharePanel(invite, R.id.image_share);
        assertEquals("新浪微博", text(grid.getChildAt(2), 0));
        grid.getChildAt(2).performClick();
        assertEquals("http://charger.example/h5/invite-friends.html?invitationCode=LT8U1Q",
                Platform.lastShareParams().getUrl());
        // The failed share's toast is posted to the main looper, so the looper is idled before the
        // check; the panel then closes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        await(() -> invite.findViewById(R.id.share_cancel) == null);

        // Reopened, the first platform's tap tells that WeChat is missing instead of sharing.
        sharePanel(invite, R.id.image_share).getChildAt(0).performClick();
        assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChallengeResultIsSharedAfterALoginFromItsPage() {
        // MainActivity is built without a login, so the details page gates its share behind the
        // login screen.
        Activity list = open(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.linlay_cdtz);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list);
        // Waits for 11 adapter items, then scrolls to row 4 and waits for its holder, since
        // RecyclerView binds only rows near the screen.
        await(() -> rows.getAdapter().getItemCount() == 11);
        rows.scrollToPosition(4);
        await(() -> rows.findViewHolderForAdapterPosition(4) != null);
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        ActivityController<FragmentContainerActivity> details = Robolectric.buildActivity(
                FragmentContainerActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // The rules block shown and the title filled mean the details reply is in.
        await(() -> details.get().findViewById(R.id.include_one).isShown() && !text(details.get(), R.id.tx_title).isEmpty());
        details.get().findViewById(R.id.tx_zs).performClick();
        assertEquals(LoginFragment.class.getName(),
                shadowOf(details.get()).getNextStartedActivityForResult().intent.getStringExtra(Activities.EXTRA_FRAGMENT));

        // Logs in directly, then pause and resume let the page load again as u1, which brings up
        // the result block.
        login(server, "u1");
        details.pause().resume();
        await(() -> details.get().findViewById(R.id.include_three).isShown());
        sharePanel(details.get(), R.id.tx_xyyx).getChildAt(2).performClick();
        // The share is logged under the ShareSDK tag, and its first entry carries the share text
        // with a day count of 6.
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("text=我这次在蓝途已经坚持充电6天了！过来围观我把~"));
    }

    @Test
    public void lastWeekShowsFiguresAndChartAndNoShareUnder50() {
        // As u2, the last-week page adds exactly one LineChart to linlay_add once its reply is in.
        Activity week = open(launch("u2"), R.id.lastweekcharing);
        ViewGroup chart = (ViewGroup) week.findViewById(R.id.linlay_add);
        await(() -> chart.getChildCount() == 1);
        assertTrue(chart.getChildAt(0) instanceof LineChart);
        assertEquals("2小时10分", text(week, R.id.tx_xfjey));
        assertEquals("32.5", text(week, R.id.tx_zcdl));
        assertEquals("您上周的充电量超过了31%的易粉", text(week, R.id.tx_ranking));
        assertEquals("易粉小王", text(week, R.id.tx_name));
        // The progress label fills later than the other texts, so it gets its own wait for a
        // percent value.
        await(() -> text(week, R.id.pb_show_tv).endsWith("%"));

        // With the figure under the test name's limit of 50, the share button opens no panel, so
        // after idling there is no cancel button.
        week.findViewById(R.id.image_fhb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(week.findViewById(R.id.share_cancel));
    }

    private Activity launch(String userId) {
        // Logs in before MainActivity is built, so the tab loads as that user.
        login(server, userId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Activity open(Activity from, int tile) {
        // The tap only records the next intent, which is built here into the hosting activity.
        from.findViewById(tile).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    private Activity openInvite() {
        Activity invite = open(launch("u1"), R.id.linlay_yqhy);
        // Waits for the two invitee rows before the invite code text is checked.
        await(() -> ((RecyclerView) invite.findViewById(R.id.list)).getChildCount() == 2);
        assertEquals("邀请码：LT8U1Q", text(invite, R.id.tx_yqm));
        return invite;
    }

    /** Opens the share panel with the screen's share button; its grid of platforms. */
    private static RecyclerView sharePanel(Activity screen, int share) {
        screen.findViewById(share).performClick();
        // The grid is found through share_cancel's parent, since the invite screen has its own
        // view with the id list.
        RecyclerView grid = (RecyclerView) ((View) screen.findViewById(R.id.share_cancel).getParent()).findViewById(R.id.list);
        // Waits until all four platform cells are laid out as children.
        await(() -> grid.getChildCount() == 4);
        return grid;
    }

}
