package com.torsanor.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.torsanor.app.R;
import com.torsanor.app.ui.MainActivity;
import com.torsanor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UsedCarFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("api.host", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePageLoadsAndTheShareBarCapsTheCommentCount() {
        JsonArray comments = server.data.getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonArray("comments");
        while (comments.size() < 1200) {
            JsonObject comment = new JsonObject();
            comment.addProperty("nickname", "车友" + comments.size());
            comment.addProperty("content", "好车");
            comments.add(comment);
        }
        String url = server.url() + "/h5/usedcar/p1.html";
        Activity activity = open("p1", url);
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        await(() -> activity.findViewById(R.id.comment_count) != null);
        assertEquals("999", ((TextView) activity.findViewById(R.id.comment_count)).getText().toString());
    }

    @Test
    public void eachPayResultShowsItsMessage() {
        Activity activity = open("p1", "");
        android.support.v4.app.Fragment fragment = ((FragmentContainerActivity) activity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        String[][] results = {{"success", "支付成功"}, {"fail", "支付失败"}, {"cancel", "支付已取消"}, {"invalid", "支付无效"}};
        for (String[] result : results) {
            fragment.onActivityResult(38, Activity.RESULT_OK, new Intent().putExtra("pay_result", result[0]));
            assertEquals(result[1], ShadowToast.getTextOfLatestToast());
        }
    }

    /** Opens the page as its opener does, with UsedCarFragment.start from a screen. */
    private static Activity open(String id, String url) {
        FragmentContainerActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UsedCarFragment.start((BaseFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content), id, url);
        return Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
