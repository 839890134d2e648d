// Working replacement for ZzHorizontalProgressBar (me.zhouzhuo.zzhorizontalprogressbar), which no registry
// serves: a horizontal bar filled to progress/max over a grey track, with the setters its callers use.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ZzHorizontalProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMax = 100;
    private int mProgress;

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept as given; the bar draws it against the max set before or after. */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, mPaint);
        float done = mMax <= 0 ? 0 : Math.max(0, Math.min(mProgress, mMax)) / (float) mMax;
        mPaint.setColor(0xFF1E88E5);
        canvas.drawRoundRect(0, 0, getWidth() * done, getHeight(), radius, radius, mPaint);
    }
}
