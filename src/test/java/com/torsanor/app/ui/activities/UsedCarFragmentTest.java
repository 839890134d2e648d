/*
 * Opens UsedCarFragment through its start method and checks the web page load, the capped comment
 * count, the toast for each pay result, and the login exchange started by the page's JavaScript
 * bridge. Each test has its own server, so padding the comment data affects only that test.
 */
package com.torsanor.app.ui.activities;

import static com.torsanor.app.AppHost.await;
import static com.torsanor.app.AppHost.fragment;
import static com.torsanor.app.AppHost.serve;
import static com.torsanor.app.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.torsanor.app.App;
import com.torsanor.app.AppHost;
import com.torsanor.app.R;
import com.torsanor.app.ui.MainActivity;
import com.torsanor.app.ui.browse.Native;
import com.torsanor.app.ui.login.LoginFragment;
import com.torsanor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsedCarFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePageLoadsAndTheShareBarCapsTheCommentCount() {
        JsonArray comments = server.data.getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonArray("comments");
        // Padding the first post to 1200 comments pushes the count over the share bar's cap, so it
        // shows 999.
        while (comments.size() < 1200) {
            JsonObject comment = new JsonObject();
            comment.addProperty("nickname", "车友" + comments.size());
            comment.addProperty("content", "好车");
            comments.add(comment);
        }
        String url = server.url() + "/h5/usedcar/p1.html";
        Activity activity = open("p1", url);
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // The share bar's count view appears only after its data loads.
        await(() -> activity.findViewById(R.id.comment_count) != null);
        assertEquals("999", text(activity, R.id.comment_count));
    }

    @Test
    public void eachPayResultShowsItsMessage() {
        // An empty url is enough where the page content is not read.
        Activity activity = open("p1", "");
        android.support.v4.app.Fragment fragment = fragment(activity);
        String[][] results = {{"success", "支付成功"}, {"fail", "支付失败"}, {"cancel", "支付已取消"}, {"invalid", "支付无效"}};
        for (String[] result : results) {
            // Each pay_result value, delivered under request code 38, shows its own toast.
            fragment.onActivityResult(38, Activity.RESULT_OK, new Intent().putExtra("pay_result", result[0]));
            assertEquals(result[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void thePageAsksForALoginAndGetsTheToken() {
        Activity activity = open("p1", "");
        WebView web = (WebView) activity.findViewById(R.id.webview);
        ((Native) shadowOf(web).getJavascriptInterface("native")).login();
        // Idling the main looper runs posted work, so the login screen is started for result
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginFragment.class.getName(), login.getStringExtra(Activities.EXTRA_FRAGMENT));
        // Logging in before the result is delivered gives App.getToken a value, which the page
        // then receives through a javascript: URL.
        AppHost.login(server, "u1");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("javascript:JsBridge.login('" + App.getToken() + "')", shadowOf(web).getLastLoadedUrl());
    }

    /** Opens the page as its opener does, with UsedCarFragment.start from a screen. */
    private static Activity open(String id, String url) {
        FragmentContainerActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's fragment acts as the caller that start opens the page from.
        UsedCarFragment.start((BaseFragment) fragment(main), id, url);
        return Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
