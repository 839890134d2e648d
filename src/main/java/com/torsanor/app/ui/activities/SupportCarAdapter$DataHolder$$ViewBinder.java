/*
 * Connects the three view fields of a SupportCarAdapter.DataHolder to the views with matching ids
 * in a car row, and clears them again. bind looks each view up as required and casts it to the
 * field's type. unbind nulls the same three fields.
 */
package com.torsanor.app.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class SupportCarAdapter$DataHolder$$ViewBinder<T extends SupportCarAdapter.DataHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the row layout and have the field's type, or the finder reports a
   * failure naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_type_layout, "field 'mCarTypeLayout'");
    target.mCarTypeLayout = finder.castView(view, R.id.car_type_layout, "field 'mCarTypeLayout'");
    view = finder.findRequiredView(source, R.id.car_logo, "field 'mCarLogo'");
    target.mCarLogo = finder.castView(view, R.id.car_logo, "field 'mCarLogo'");
    view = finder.findRequiredView(source, R.id.car_name, "field 'mCarName'");
    target.mCarName = finder.castView(view, R.id.car_name, "field 'mCarName'");
  }

  /**
   * After this the holder's view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mCarTypeLayout = null;
    target.mCarLogo = null;
    target.mCarName = null;
  }
}
