/*
 * Callback for a view's over-scroll, receiving the target view, both scroll offsets and both clamp
 * values.
 */
package com.torsanor.app.ui.activities;

import android.view.View;

public interface OnOverScrolledListener {
    void onOverScrolled(View target, int scrollX, boolean clampedX, int scrollY, int clampedY);
}
