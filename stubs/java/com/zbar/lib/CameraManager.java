/*
 * Stand-in for the ZBar scanner helper's camera manager (com.zbar.lib.CameraManager), which no registry
 * serves. There is no camera here: opening the driver reads the picture that the system property
 * "scan.picture" names, and every preview frame is that picture in the camera's NV21 preview format
 * (a camera that can't be opened is an IOException, as with a real one). The torch is a state it keeps.
 */
package com.zbar.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public final class CameraManager {
    private static final long FRAME_MS = 50;
    private static CameraManager sCameraManager;

    private byte[] mFrame;
    private int mWidth;
    private int mHeight;
    private Timer mPreview;
    private boolean mLight;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("scan.picture");
        if (path == null) {
            throw new IOException("no camera: scan.picture is not set");
        }
        Bitmap picture;
        try (InputStream in = new FileInputStream(path)) {
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) {
            throw new IOException("no picture in " + path);
        }
        mWidth = picture.getWidth();
        mHeight = picture.getHeight();
        int[] pixels = new int[mWidth * mHeight];
        picture.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
        mFrame = new byte[mWidth * mHeight * 3 / 2];
        Arrays.fill(mFrame, (byte) 128);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            mFrame[i] = (byte) (((66 * Color.red(p) + 129 * Color.green(p) + 25 * Color.blue(p) + 128) >> 8) + 16);
        }
    }

    public synchronized void closeDriver() {
        stopPreview();
        mFrame = null;
        mLight = false;
    }

    public synchronized void startPreview() {
        if (mFrame != null && mPreview == null) {
            mPreview = new Timer("preview", true);
        }
    }

    public synchronized void stopPreview() {
        if (mPreview != null) {
            mPreview.cancel();
            mPreview = null;
        }
    }

    /** Sends the next preview frame to the handler as message (arg1 width, arg2 height, obj the NV21 bytes). */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (mPreview == null) {
            return;
        }
        final byte[] frame = mFrame;
        final int width = mWidth;
        final int height = mHeight;
        mPreview.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(message, width, height, frame).sendToTarget();
            }
        }, FRAME_MS);
    }

    public synchronized void openLight() {
        mLight = true;
    }

    public synchronized void offLight() {
        mLight = false;
    }

    public synchronized boolean isLightOn() {
        return mLight;
    }
}
