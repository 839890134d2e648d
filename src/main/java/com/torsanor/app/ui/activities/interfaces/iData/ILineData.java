package com.torsanor.app.ui.activities.interfaces.iData;

import android.graphics.PointF;

import java.util.List;

/**
 * One line of a LineChart: its points and how it is drawn (sizes in px).
 */
public interface ILineData {
    List<PointF> getValue();

    int getColor();

    float getPaintWidth();

    float getTextSize();
}
