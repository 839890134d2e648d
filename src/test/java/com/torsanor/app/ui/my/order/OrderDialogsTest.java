/*
 * Robolectric tests of two order dialogs, hosted by a bare Activity. The server is started once
 * for the whole class (see startServer), and each test first waits until the vehicle config has
 * produced a Tesla entry. Logging in as "u1" or "u2" switches the driver for the stop-charging
 * tip. A hand-built Order switches the pin code line on or off for the no-response dialog.
 */
package com.torsanor.app.ui.my.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.orhanobut.dialogplus.DialogPlus;
import com.torsanor.app.App;
import com.torsanor.app.AppHost;
import com.torsanor.app.R;
import com.torsanor.app.bean.Order;
import com.torsanor.app.utils.JsonVehicle;
import com.torsanor.server.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OrderDialogsTest {
    private static final String TESLA_TIP = "温馨提示：对于特斯拉车端枪头";
    private static ApiServer server;
    private Activity activity;

    /** Before the App starts, so its config download (with the vehicle config) reaches the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Polls at most 100 times at 50 ms, about 5 seconds. If the config never arrives the test
        // goes on, and the Tesla assertion is then left to fail.
        for (int i = 0; i < 100 && JsonVehicle.getTesla() == null; i++) {
            Thread.sleep(50);
        }
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void stopChargingTipsTeslaOnlyForATeslaDriver() {
        AppHost.login(server, "u1");
        // The server's data is expected to give u2 a Tesla and u1 none, so only the second dialog
        // carries the tip.
        assertFalse(content(OrderDialogs.stopCharging(activity, null)).contains(TESLA_TIP));
        AppHost.login(server, "u2");
        assertTrue(content(OrderDialogs.stopCharging(activity, null)).contains(TESLA_TIP));
    }

    @Test
    public void noResponseShowsThePinCodeOnlyWhenTheSpotShowsIt() {
        String shown = content(OrderDialogs.chargingNoResponse(activity, order(1), null));
        // With showPinCode 1 the message must end with a blank line and then the pin line. With 0
        // the pin must not appear anywhere.
        assertTrue(shown.endsWith("\n\n桩端解锁码：4711"));
        assertFalse(content(OrderDialogs.chargingNoResponse(activity, order(0), null)).contains("4711"));
    }

    private static Order order(int showPinCode) {
        // Gson reads this loose JSON, with unquoted names and single quotes, into an Order holding
        // pin "4711" and the given showPinCode flag.
        return App.getGson().fromJson("{pinCode:'4711',orderSpot:{showPinCode:" + showPinCode + "}}", Order.class);
    }

    private static String content(DialogPlus dialog) {
        // Running the main looper's pending tasks lets the dialog's posted show happen before
        // isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        return AppHost.text(dialog.findViewById(R.id.mdroid_dialog_message), 0);
    }
}
