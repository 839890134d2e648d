package com.torsanor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.torsanor.app.api.HttpClient;
import com.torsanor.app.bean.AccountUser;
import com.torsanor.app.ui.MainActivity;
import com.torsanor.server.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.content.Context.LOCATION_SERVICE;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, run by name only:
 * {@code mvn -q -B test -Dtest=AppHost [-Dscreen=<fragment class>] [-Dextras=k=v,...] [-Dlogin=<user id>]
 * [-Dlocation=<lat>,<lng>] [-Dapi.data=<data file>]}. The server stand-in serves the data file; the launcher (or the screen, opened the
 * way Activities opens it, with the extras as its arguments: k=v a string, k:int=v an int, k:<bean class>=<file>
 * the file's JSON array as a list of that bean) starts, the replies arrive, the visible texts
 * are printed and the screen is saved to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {
    private static ApiServer server;

    /** Before the App starts, so its config download reaches the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = serve();
    }

    @Test
    public void run() throws Exception {
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            login(server, login);
        }
        String location = System.getProperty("location", "");
        if (location.contains(",")) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(location.split(",")[0]));
            fix.setLongitude(Double.parseDouble(location.split(",")[1]));
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        String screen = System.getProperty("screen", "");
        Activity activity;
        if (screen.isEmpty()) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        } else {
            Bundle args = new Bundle();
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    String[] keyType = pair.substring(0, pair.indexOf('=')).split(":", 2);
                    String value = pair.substring(pair.indexOf('=') + 1);
                    if (keyType.length == 1) {
                        args.putString(keyType[0], value);
                    } else if (keyType[1].equals("int")) {
                        args.putInt(keyType[0], Integer.parseInt(value));
                    } else {
                        // key:<bean class>=<file>: the file's JSON array as a list of that bean
                        args.putSerializable(keyType[0], App.getGson().<ArrayList<?>>fromJson(
                                new String(Files.readAllBytes(Paths.get(value)), StandardCharsets.UTF_8),
                                TypeToken.getParameterized(ArrayList.class, Class.forName(keyType[1])).getType()));
                    }
                }
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                    .putExtra(Activities.EXTRA_FRAGMENT, screen)
                    .putExtra(Activities.EXTRA_ARGUMENTS, args);
            activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        }
        settle();
        View decor = activity.getWindow().getDecorView();
        for (String text : texts(decor, new ArrayList<>())) {
            System.out.println(text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the server stand-in with the shipped data; every request goes to it. */
    public static ApiServer serve() throws IOException {
        ApiServer server = ApiServer.start();
        System.setProperty("api.host", server.url());
        return server;
    }

    /** A reply that fails the request as a broken server does (HTTP 500). */
    public static final ApiServer.Handler BROKEN = request -> {
        throw new IOException("broken");
    };

    /** A reply that refuses the request with the message. */
    public static ApiServer.Handler refusal(String message) {
        return request -> ApiServer.fail(500, message);
    }

    /** Lets the replies arrive until the latest toast shows the text (null: the network warning). */
    public static void awaitToast(String text) {
        String shown = text != null ? text : RuntimeEnvironment.getApplication().getString(R.string.mdroid_network_warning);
        await(() -> shown.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the user of the server's data in with a token the server issued. */
    public static void login(ApiServer server, String userId) {
        App.login(server.issueToken(userId), App.getGson().fromJson(server.userById(userId), AccountUser.class));
    }

    /** Lets the io threads answer and the main looper run what they post, until both are quiet (5 s at most). */
    public static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 4 && i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            boolean idle = HttpClient.getDefaultHttpClient().dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /** Lets the replies of the io threads arrive on the main looper until done holds (about 2 s at most). */
    public static void await(BooleanSupplier done) {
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

    /** Taps the view; ButterKnife takes the next tap only after the main looper ran. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen a FragmentContainerActivity hosts. */
    public static Fragment fragment(Activity activity) {
        return ((FragmentContainerActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The text of the view with the id in the activity, or null without one. */
    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id), 0);
    }

    /** The text of the view with the id under root, or of root itself for id 0; null without one. */
    public static String text(View root, int id) {
        View view = root == null ? null : id == 0 ? root : root.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The texts of the visible TextViews under the view, in drawing order. */
    public static List<String> texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
