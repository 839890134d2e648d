/*
 * Connects each view field of a SpotsSpecialAdapter.DataHolder to the child view with the matching
 * id inside a list row, and clears those fields again. bind receives a finder and the row view as
 * source. For each of the thirteen fields it looks the view up by id and casts it to the field's
 * type. unbind nulls the same thirteen fields.
 */
package com.torsanor.app.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class SpotsSpecialAdapter$DataHolder$$ViewBinder<T extends SpotsSpecialAdapter.DataHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports a failure when an id is absent from the source, so every id listed
   * here must exist in the inflated row layout. The quoted text names the field in that failure
   * message. castView likewise fails if the found view cannot be cast to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company, "field 'mCompany'");
    target.mCompany = finder.castView(view, R.id.company, "field 'mCompany'");
    view = finder.findRequiredView(source, R.id.navi, "field 'mNavi'");
    target.mNavi = finder.castView(view, R.id.navi, "field 'mNavi'");
    view = finder.findRequiredView(source, R.id.distance, "field 'mDistance'");
    target.mDistance = finder.castView(view, R.id.distance, "field 'mDistance'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_right, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tx_feemin, "field 'tx_feemin'");
    target.tx_feemin = finder.castView(view, R.id.tx_feemin, "field 'tx_feemin'");
    view = finder.findRequiredView(source, R.id.tx_zlleft, "field 'tx_zlleft'");
    target.tx_zlleft = finder.castView(view, R.id.tx_zlleft, "field 'tx_zlleft'");
    view = finder.findRequiredView(source, R.id.tx_zltot, "field 'tx_zltot'");
    target.tx_zltot = finder.castView(view, R.id.tx_zltot, "field 'tx_zltot'");
    view = finder.findRequiredView(source, R.id.tx_jlleft, "field 'tx_jlleft'");
    target.tx_jlleft = finder.castView(view, R.id.tx_jlleft, "field 'tx_jlleft'");
    view = finder.findRequiredView(source, R.id.tx_jltot, "field 'tx_jltot'");
    target.tx_jltot = finder.castView(view, R.id.tx_jltot, "field 'tx_jltot'");
    view = finder.findRequiredView(source, R.id.tx_soc, "field 'tx_soc'");
    target.tx_soc = finder.castView(view, R.id.tx_soc, "field 'tx_soc'");
    view = finder.findRequiredView(source, R.id.tx_soc1, "field 'tx_soc1'");
    target.tx_soc1 = finder.castView(view, R.id.tx_soc1, "field 'tx_soc1'");
    view = finder.findRequiredView(source, R.id.image_icon, "field 'image_icon'");
    target.image_icon = finder.castView(view, R.id.image_icon, "field 'image_icon'");
  }

  /**
   * After this runs, every bound field is null until bind is called again, so code touching the
   * holder's views must not run in between. Clearing the fields drops the holder's references to
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.mCompany = null;
    target.mNavi = null;
    target.mDistance = null;
    target.mList = null;
    target.imageView = null;
    target.tx_feemin = null;
    target.tx_zlleft = null;
    target.tx_zltot = null;
    target.tx_jlleft = null;
    target.tx_jltot = null;
    target.tx_soc = null;
    target.tx_soc1 = null;
    target.image_icon = null;
  }
}
