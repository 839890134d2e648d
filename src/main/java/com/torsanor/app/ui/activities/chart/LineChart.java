/*
 * Plots every ILineData on one shared scale. onDraw first scans all points for the x and y ranges
 * and for the largest margin any line needs. It then maps each point into the padded view, joins
 * consecutive points with segments, and draws a dot with its formatted y above it. setDataList
 * replaces the list and redraws.
 */
package com.torsanor.app.ui.activities.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.torsanor.app.ui.activities.interfaces.iData.ILineData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws each line of its data: the points joined in their colour and width, each point marked and
 * labelled with its y value in the line's text size. All lines share one scale that fits the view.
 */
public class LineChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Labels use at most two decimals and drop trailing zeros, so 3.50 prints as 3.5 and 2.0 as 2.
     */
    private final DecimalFormat mFormat = new DecimalFormat("0.##");
    private List<? extends ILineData> mDataList = new ArrayList<>();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(List<? extends ILineData> dataList) {
        mDataList = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // minY starts at 0 rather than at the smallest y, so the y range always includes zero:
        // points with y 5 and 9 give a span of 9, not 4. pad is the largest textSize * 2 +
        // paintWidth over all lines; for example, 12 px text with a 3 px stroke gives 27.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = -Float.MAX_VALUE, pad = 0;
        for (ILineData line : mDataList) {
            pad = Math.max(pad, line.getTextSize() * 2 + line.getPaintWidth());
            for (PointF p : line.getValue()) {
                minX = Math.min(minX, p.x);
                maxX = Math.max(maxX, p.x);
                minY = Math.min(minY, p.y);
                maxY = Math.max(maxY, p.y);
            }
        }
        // maxX stays below minX only when no line has any point, which includes an empty list, and
        // then nothing is drawn.
        if (maxX < minX) {
            return;
        }
        float width = getWidth() - 2 * pad, height = getHeight() - 2 * pad;
        // A zero span, as with a single point or all x equal, is replaced by 1 so the division
        // below stays finite. Such points then sit on the left or top edge of the padded area.
        float spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
        for (ILineData line : mDataList) {
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getPaintWidth());
            mPaint.setTextSize(line.getTextSize());
            mPaint.setTextAlign(Paint.Align.CENTER);
            PointF last = null;
            for (PointF p : line.getValue()) {
                // x grows rightward from pad, and y is flipped because canvas y grows downward, so
                // maxY lands at the top. With pad 27, height 300 and y from 0 to 9, a point at y 3
                // is drawn at 27 + 6/9 * 300 = 227.
                PointF at = new PointF(pad + (p.x - minX) / spanX * width, pad + (maxY - p.y) / spanY * height);
                if (last != null) {
                    canvas.drawLine(last.x, last.y, at.x, at.y, mPaint);
                }
                canvas.drawCircle(at.x, at.y, line.getPaintWidth() * 1.5f, mPaint);
                // Each line's paint settings are applied before its points, so colour, width and
                // text size never carry over between lines. The label sits twice the stroke width
                // above the dot's centre.
                canvas.drawText(mFormat.format(p.y), at.x, at.y - line.getPaintWidth() * 2, mPaint);
                last = at;
            }
        }
    }
}
