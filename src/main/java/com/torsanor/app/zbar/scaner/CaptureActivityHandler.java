package com.torsanor.app.zbar.scaner;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torsanor.app.ui.charging.scan.ScanFragment;
import com.zbar.lib.CameraManager;

/**
 * Starts the camera preview and decodes its frames on a decode thread, one frame at a time, until a QR code
 * is read; the text goes to the fragment on the main thread.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int FRAME = 1;
    private static final int DECODED = 2;

    private final ScanFragment mFragment;
    private final HandlerThread mDecodeThread = new HandlerThread("decode");
    private final Handler mDecoder;

    public CaptureActivityHandler(ScanFragment fragment) {
        super(Looper.getMainLooper());
        mFragment = fragment;
        mDecodeThread.start();
        mDecoder = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(mDecoder, FRAME);
    }

    private void decode(byte[] data, int width, int height) {
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)));
            obtainMessage(DECODED, new QRCodeReader().decode(bitmap).getText()).sendToTarget();
        } catch (ReaderException e) {
            CameraManager.get().requestPreviewFrame(mDecoder, FRAME);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        mFragment.handleDecode((String) msg.obj);
    }

    /** Stops the preview and the decode thread; a text not yet delivered is dropped. */
    public void quitSynchronously() {
        CameraManager.get().stopPreview();
        mDecodeThread.quit();
        try {
            mDecodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODED);
    }
}
