package com.torsanor.app.utils;

import java.util.Locale;

/**
 * Texts for shown values.
 */
public class Formatter {

    /** A distance in metres: below 1000 in metres, else in kilometres with one decimal. */
    public static Distance formatDistance(double meters, boolean chinese) {
        return new Distance(meters, chinese);
    }

    public static class Distance {
        private final double mMeters;
        private final boolean mChinese;

        Distance(double meters, boolean chinese) {
            mMeters = meters;
            mChinese = chinese;
        }

        @Override
        public String toString() {
            if (mMeters < 1000) {
                return Math.round(mMeters) + (mChinese ? "米" : "m");
            }
            return String.format(Locale.US, "%.1f", mMeters / 1000) + (mChinese ? "公里" : "km");
        }
    }
}
