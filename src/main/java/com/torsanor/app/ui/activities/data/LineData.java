/*
 * Mutable ILineData for LineChart: it holds the point list plus the colour, stroke width and text
 * size the chart reads on every draw, and it is filled through its setters.
 */
package com.torsanor.app.ui.activities.data;

import android.graphics.PointF;

import com.torsanor.app.ui.activities.interfaces.iData.ILineData;

import java.util.ArrayList;
import java.util.List;

public class LineData implements ILineData {
    /**
     * getValue returns this list itself, so changes made to it show on the chart's next draw.
     * setValue stores the caller's list as given.
     */
    private List<PointF> value = new ArrayList<>();
    private int color;
    /**
     * paintWidth and textSize default to 0; with both at 0 the chart adds no padding for this line
     * and draws its dots with radius 0.
     */
    private float paintWidth;
    private float textSize;

    @Override
    public List<PointF> getValue() {
        return value;
    }

    public void setValue(ArrayList<PointF> value) {
        this.value = value;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public float getPaintWidth() {
        return paintWidth;
    }

    public void setPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
