/*
 * Draws a filled sine wave whose level tracks mProgress against mMax, animated by shifting mPhase
 * on each frame. setProgress caps the value at mMax, reports it to the listener and redraws.
 * onDraw clips to a circle in "circle" mode, fills the area under the wave and schedules its own
 * next frame 30 ms later, so the wave keeps moving while the view is drawn.
 */
package com.torsanor.app.ui.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle (mode "circle") or rectangle filled by a moving wave up to progress/max. Each progress change
 * is told to the progress listener.
 */
public class WaveView extends View {
    /**
     * A speed value callers can pass to setSpeed; mSpeed starts at 2.
     */
    public static final int SPEED_FAST = 6;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mMax = 100;
    private int mProgress;
    private int mSpeed = 2;
    private String mMode = "circle";
    private float mPhase;
    private waveProgressListener mListener;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setWaveColor(int color) {
        mPaint.setColor(color);
    }

    public void setProgressListener(waveProgressListener listener) {
        mListener = listener;
    }

    public void setProgress(int progress) {
        // rise compares against the old, already-capped value before it is overwritten. Only the
        // upper bound is capped, so a negative progress is stored as is and puts the level below
        // the bottom edge.
        boolean rise = progress > mProgress;
        // With mMax 100, setProgress(130) stores 100, and the listener gets rise true if the old
        // value was below 130.
        mProgress = Math.min(progress, mMax);
        if (mListener != null) {
            mListener.onPorgress(rise, mProgress, mMax);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.save();
        if ("circle".equals(mMode)) {
            mPath.reset();
            mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.clipPath(mPath);
        }
        // level is the wave's centre line in pixels from the top. With h 200 and progress 25 of
        // 100 it is 200 - 50 = 150, and the amplitude, a twentieth of the height, is 10 px.
        float level = h - h * (float) mProgress / mMax, amplitude = h / 20f;
        mPath.reset();
        mPath.moveTo(0, h);
        // Samples every 4 px across one full sine period spanning the width, and mPhase shifts
        // that period so the crest travels. The path starts and ends at the bottom corners so that
        // close() seals the fill below the wave.
        for (int x = 0; x <= w; x += 4) {
            mPath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w + mPhase));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
        // Advances the phase by mSpeed * 0.02 rad per frame, which is 0.04 at the default speed of
        // 2, then asks for another draw in 30 ms. This self-posting loop is what animates the
        // wave.
        mPhase += mSpeed * 0.02f;
        postInvalidateDelayed(30);
    }

    public interface waveProgressListener {
        /**
         * progress and max reach the listener as long, widened from the int fields.
         */
        void onPorgress(boolean isRise, long progress, long max);
    }
}
