/*
 * Drives login, a refused login, logout and the move of stored credentials out of an old
 * preferences file, against one ApiServer started for the class. Each login goes through the
 * LoginFragment screen in a FragmentContainerActivity: the phone and password are typed into its
 * fields, submit is tapped, and settle waits for the reply. Bus events are recorded with
 * StartTest.events. That helper only sees events posted after it registers, so each test calls it
 * right before the step whose events it counts.
 */
package com.torsanor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.mdroid.DBUtils;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.torsanor.app.bean.AccountUser;
import com.torsanor.app.ui.DBKeys;
import com.torsanor.app.ui.MainActivity;
import com.torsanor.app.ui.activities.DailyCheckFragment;
import com.torsanor.app.ui.login.LoginFragment;
import com.torsanor.server.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login from a gated tile, a refused login, logout, and the move of an old login out of the old prefs. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // serve sets api.host, so every request of every test in this class goes to this one
        // server.
        server = AppHost.serve();
    }

    @Test
    public void loginFromAGatedTileStoresTheUserAndTheTileOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the start-up requests finish first, so their replies do not land in the middle of
        // the tile check.
        AppHost.settle();
        main.findViewById(R.id.linlay_mrqd).performClick();
        // Without a login, the gated tile starts the login screen for a result instead of its own
        // screen.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginFragment.class.getName(), login.getStringExtra(Activities.EXTRA_FRAGMENT));
        // Registered after start-up, so only the login's events are counted: exactly one, of type
        // 101.
        List<Integer> events = StartTest.events();
        // With 123456 the login succeeds as u1, as the stored user's id checked below shows.
        Activity screen = logIn(login, "123456");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(App.isLogin());
        assertEquals("u1", DBUtils.<AccountUser>read(DBKeys.USER, null).getId());
        assertEquals(Collections.singletonList(101), events);
        // Hands the OK result back to the main activity, as the system would once the login screen
        // finishes, before the tile is tapped again.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        main.findViewById(R.id.linlay_mrqd).performClick();
        AppHost.settle();
        // Now logged in, the same tile opens DailyCheckFragment directly.
        assertEquals(DailyCheckFragment.class.getName(),
                shadowOf(main).getNextStartedActivity().getStringExtra(Activities.EXTRA_FRAGMENT));
    }

    @Test
    public void aWrongPasswordShowsTheServerMessage() throws Exception {
        Activity screen = logIn(new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(Activities.EXTRA_FRAGMENT, LoginFragment.class.getName()), "000000");
        // A refused login shows the server's message text as the toast, and the screen stays open.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(App.isLogin());
    }

    /** Settles first, so the 401 of the App's config download is in before the events are listened to. */
    @Test
    public void logoutClearsTheToken() throws Exception {
        AppHost.settle();
        AppHost.login(server, "u1");
        List<Integer> events = StartTest.events();
        App.logout();
        assertFalse(App.isLogin());
        assertNull(DBUtils.read(DBKeys.TOKEN, null));
        // Logout posts exactly one event, of type 102, and removes the token from DBUtils.
        assertEquals(Collections.singletonList(102), events);
    }

    @Test
    public void anOldTokenAndUserAreMovedFromThePrefsToTheStore() {
        SharedPreferences pref = RuntimeEnvironment.getApplication()
                .getSharedPreferences("configration.pref", Context.MODE_PRIVATE);
        // commit writes synchronously, so the old values are in the file before App reads them.
        pref.edit().putString("token", "old").putString("user", server.userById("u2").toString()).commit();
        // Reading the token performs the move: the old values come back, now sit in DBUtils under
        // TOKEN and USER, and are removed from the prefs.
        assertEquals("old", App.getToken());
        assertEquals("u2", App.getAccountUser().getId());
        assertEquals("old", DBUtils.read(DBKeys.TOKEN, null));
        assertEquals("u2", DBUtils.<AccountUser>read(DBKeys.USER, null).getId());
        assertNull(pref.getString("token", null));
        assertNull(pref.getString("user", null));
    }

    private static Activity logIn(Intent intent, String password) throws Exception {
        // setup runs create, start and resume, so the form's fields exist before they are filled.
        Activity screen = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_submit).performClick();
        // Waits until no HTTP call is running and the main looper stays idle, so the login reply
        // and its screen changes are in before the caller checks.
        AppHost.settle();
        return screen;
    }
}
