/*
 * Robolectric tests of the QR scan screen, opened as the app opens it from MainActivity: a decoded
 * picture, a typed code and the torch button. Each test starts an ApiServer, so the charger screen
 * that follows can load its name. A scanned code and a typed code both end in assertInfo, which
 * checks the launched ChargerInfoFragment, its request type and the charger shown. tearDown clears
 * scan.picture so a later test does not decode a stale file.
 */
package com.torsanor.app.ui.charging.scan;

import static com.torsanor.app.AppHost.await;
import static com.torsanor.app.AppHost.click;
import static com.torsanor.app.AppHost.fragment;
import static com.torsanor.app.AppHost.serve;
import static com.torsanor.app.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.torsanor.app.R;
import com.torsanor.app.ui.MainActivity;
import com.torsanor.app.ui.charging.ChargerInfoFragment;
import com.torsanor.app.utils.Actions;
import com.torsanor.server.ApiServer;
import com.zbar.lib.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = serve();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("scan.picture");
    }

    @Test
    public void aPicturesQrCodeOpensItsChargersInfo() throws Exception {
        // Encodes "TS0001" into a 240 by 240 module matrix, which the loops below copy pixel by
        // pixel: a set bit becomes black (0) and a clear bit becomes white (0xFFFFFF).
        BitMatrix qr = new QRCodeWriter().encode("TS0001", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, qr.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File picture = File.createTempFile("charger", ".png");
        ImageIO.write(image, "png", picture);
        // The temp file's path is handed to the scan screen through the scan.picture property
        // before the screen opens.
        System.setProperty("scan.picture", picture.getPath());

        Activity scan = openScan();
        // Robolectric never creates a surface, so the test calls surfaceCreated on every
        // registered callback itself. The callbacks are copied first so that one which adds or
        // removes callbacks does not break the loop.
        FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Decoding runs off the test thread, so the test waits until the screen finishes itself
        // after a hit.
        await(scan::isFinishing);
        // A scanned code is expected with request type 1, while a typed one (below) gets type 2.
        assertInfo(scan, 1, "TS0001", "福田中心充电站 1号桩");
        // surfaceDestroyed mirrors the surfaceCreated calls, so the screen's surface teardown also
        // runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceDestroyed(holder);
        }
    }

    @Test
    public void aTypedCodeIsCheckedAndOpensItsChargersInfo() {
        Activity scan = openScan();
        click(scan, R.id.switch_input_layout);
        EditText input = (EditText) scan.findViewById(R.id.input_text);
        // An empty field gives the prompt toast. A 33-character code gives the length toast, and
        // the screen stays open in both cases.
        click(scan, R.id.submit_code);
        assertEquals("请输入二维码编号", ShadowToast.getTextOfLatestToast());
        input.setText("123456789012345678901234567890123");
        click(scan, R.id.submit_code);
        assertEquals("二维码长度不对", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        // The spaces around the code are expected to be trimmed, since assertInfo checks for plain
        // "TS0002".
        input.setText(" TS0002 ");
        click(scan, R.id.submit_code);
        assertTrue(scan.isFinishing());
        assertInfo(scan, 2, "TS0002", "福田中心充电站 2号桩");
    }

    @Test
    public void theTorchLabelNamesTheNextTap() {
        Activity scan = openScan();
        TextView label = (TextView) scan.findViewById(R.id.flashlight_button);
        // The label names what the next tap does: "开灯" while the light is off, "关灯" once it is on,
        // checked against CameraManager's state.
        assertEquals("开灯", label.getText().toString());
        click(scan, R.id.capture_flashlight_layout);
        assertEquals("关灯", label.getText().toString());
        assertTrue(CameraManager.get().isLightOn());
        click(scan, R.id.capture_flashlight_layout);
        assertEquals("开灯", label.getText().toString());
        assertFalse(CameraManager.get().isLightOn());
    }

    /** Opens the scan screen as App.scan does, from the launcher's screen. */
    private static Activity openScan() {
        // Actions.scan only records a started intent under Robolectric, so the scan activity is
        // built by hand from the intent that main's shadow kept.
        FragmentContainerActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Actions.scan(fragment(main));
        return Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void assertInfo(Activity scan, int requestType, String code, String name) {
        Intent next = shadowOf(scan).getNextStartedActivity();
        // The next intent must name ChargerInfoFragment and carry the request type in its argument
        // bundle.
        assertEquals(ChargerInfoFragment.class.getName(), next.getStringExtra(Activities.EXTRA_FRAGMENT));
        assertEquals(requestType, next.getBundleExtra(Activities.EXTRA_ARGUMENTS).getInt("type"));
        Activity info = Robolectric.buildActivity(FragmentContainerActivity.class, next).setup().get();
        TextView shown = (TextView) info.findViewById(R.id.charger_name);
        // The charger's name arrives from the server asynchronously, so the test waits for it
        // before checking the code, which is expected to be shown at once.
        await(() -> name.equals(shown.getText().toString()));
        assertEquals(code, text(info, R.id.charger_code));
    }

}
