/*
 * Robolectric tests of MyCouponsFragment, each against its own ApiServer with user u1 logged in.
 * An empty orderId opens the browsing list: paging, a failed page, an empty refresh, opening a
 * coupon's stations, and redeeming a code through the toolbar dialog. A non-empty orderId ("o1")
 * opens pick mode, where a tap returns the coupon to the caller as the activity's result. The
 * helper open builds the same intent Activities builds, so the screen starts as it does in the
 * app.
 */
package com.torsanor.app.ui.my.wallet;

import static com.torsanor.app.AppHost.BROKEN;
import static com.torsanor.app.AppHost.await;
import static com.torsanor.app.AppHost.awaitToast;
import static com.torsanor.app.AppHost.fragment;
import static com.torsanor.app.AppHost.login;
import static com.torsanor.app.AppHost.serve;
import static com.torsanor.app.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.google.gson.JsonObject;
import com.mdroid.appbase.app.LoadType;
import com.torsanor.app.R;
import com.torsanor.app.ui.my.MyApi;
import com.torsanor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCouponsFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = serve();
        login(server, "u1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void browsingPagesAndOpensACouponsStations() {
        Activity activity = open("");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The first page fills 11 items and a More load brings 13, so the server's second page
        // adds two.
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("充电满减券", text(list.getChildAt(0), R.id.tx_name));
        // In browsing mode tx_spot shows how many stations take the coupon. In pick mode it shows
        // "使用" instead (see pickModeReturnsTheCoupon).
        assertEquals("2个电站可用", text(list.getChildAt(0), R.id.tx_spot));
        ((MyCouponsFragment) fragment(activity)).requestData(LoadType.More);
        await(() -> list.getAdapter().getItemCount() == 13);

        // Tapping the first coupon starts a station list for spotId "1". The test builds that
        // screen from the recorded intent and waits for its two rows, each formatted as name,
        // newline, address.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", next.getBundleExtra(Activities.EXTRA_ARGUMENTS).getString("spotId"));
        ListView spots = (ListView) fragment(Robolectric.buildActivity(FragmentContainerActivity.class, next).setup().get()).getView()
                .findViewById(android.R.id.list);
        await(() -> spots.getCount() == 2);
        assertEquals("福田中心充电站\n深圳市福田区福华三路88号", spots.getItemAtPosition(0));
    }

    @Test
    public void brokenAndRecordlessListsAreShown() {
        Activity activity = open("");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 11);
        MyCouponsFragment fragment = (MyCouponsFragment) fragment(activity);
        // With the list route broken, a More load must end in a toast.
        server.get("/api/coupon/list", BROKEN);
        fragment.requestData(LoadType.More);
        awaitToast(null);
        // Clearing the toasts means the null check below sees only what the refresh shows.
        ShadowToast.reset();
        // A response with no records is expected to empty the list on Refresh and show no toast.
        server.get("/api/coupon/list", request -> ApiServer.ok(new JsonObject()));
        fragment.requestData(LoadType.Refresh);
        await(() -> list.getAdapter().getItemCount() == 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemChecksTheCodeAndAddsItsCoupon() {
        Activity activity = open("");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 11);
        MyCouponsFragment fragment = (MyCouponsFragment) fragment(activity);
        // The toolbar's last child is taken as the redeem action. Tapping it shows a dialog with a
        // positive button and a code field.
        fragment.getToolBar().getChildAt(fragment.getToolBar().getChildCount() - 1).performClick();
        View positive = activity.findViewById(R.id.positive);
        EditText code = (EditText) activity.findViewById(R.id.content);

        // An empty code only gives a toast. An unknown code gives the server's error toast, and
        // the dialog stays open because R.id.positive is still found.
        positive.performClick();
        assertEquals("请输入优惠券码", ShadowToast.getTextOfLatestToast());
        code.setText("NOPE");
        positive.performClick();
        await(() -> "优惠券码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(activity.findViewById(R.id.positive));

        // The spaces are expected to be trimmed. On success the new coupon lands at the top of the
        // list, a toast confirms it, and the dialog is gone.
        code.setText(" TSR2024 ");
        positive.performClick();
        await(() -> "兑换码专享券".equals(text(list.getChildAt(0), R.id.tx_name)));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.positive));
    }

    @Test
    public void pickModeReturnsTheCoupon() {
        // A non-empty orderId switches the screen into pick mode.
        Activity activity = open("o1");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        await(() -> list.getChildCount() > 0);
        assertEquals("使用", text(list.getChildAt(0), R.id.tx_spot));
        list.getChildAt(0).performClick();
        // Picking finishes the screen with RESULT_OK, and the chosen record is returned as the
        // serializable couponData extra, here the one with id 1.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Object coupon = shadowOf(activity).getResultIntent().getSerializableExtra("couponData");
        assertEquals(1, ((MyApi.MyCouponsBean.DataBean.RecordsBean) coupon).getId());
    }

    /** Opens the screen as Activities.startActivity does. */
    private static Activity open(String orderId) {
        // The orderId argument is always set, even when it is empty, and the fragment name and
        // arguments go under Activities' extras.
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(Activities.EXTRA_FRAGMENT, MyCouponsFragment.class.getName())
                .putExtra(Activities.EXTRA_ARGUMENTS, args);
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

}
