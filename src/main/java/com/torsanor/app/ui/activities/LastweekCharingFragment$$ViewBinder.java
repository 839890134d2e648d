/*
 * Connects a LastweekCharingFragment to the views in its layout and later releases them. bind
 * finds each required view in source by resource id, casts it to the type of its field and assigns
 * it. It also puts a debounced click listener on image_fhb that passes clicks to the fragment's
 * onClick. unbind sets all thirteen bound fields back to null, so the fragment keeps no views
 * after its own views are destroyed.
 */
package com.torsanor.app.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsanor.app.R;

public class LastweekCharingFragment$$ViewBinder<T extends LastweekCharingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is not in source, so every id listed
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tx_cdld, "field 'tx_cdld'");
    // castView converts the found view to the field's declared type and uses the same description
    // if that cast fails.
    target.tx_cdld = finder.castView(view, R.id.tx_cdld, "field 'tx_cdld'");
    view = finder.findRequiredView(source, R.id.tx_cdcs, "field 'tx_cdcs'");
    target.tx_cdcs = finder.castView(view, R.id.tx_cdcs, "field 'tx_cdcs'");
    view = finder.findRequiredView(source, R.id.tx_xfjey, "field 'tx_xfjey'");
    target.tx_xfjey = finder.castView(view, R.id.tx_xfjey, "field 'tx_xfjey'");
    view = finder.findRequiredView(source, R.id.tx_zcdl, "field 'tx_zcdl'");
    target.tx_zcdl = finder.castView(view, R.id.tx_zcdl, "field 'tx_zcdl'");
    view = finder.findRequiredView(source, R.id.tx_zxfje, "field 'tx_zxfje'");
    target.tx_zxfje = finder.castView(view, R.id.tx_zxfje, "field 'tx_zxfje'");
    view = finder.findRequiredView(source, R.id.tx_ranking, "field 'tx_ranking'");
    target.tx_ranking = finder.castView(view, R.id.tx_ranking, "field 'tx_ranking'");
    view = finder.findRequiredView(source, R.id.tx_data, "field 'tx_data'");
    target.tx_data = finder.castView(view, R.id.tx_data, "field 'tx_data'");
    // The layout id is icon, but the field is named mIcon.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.tx_name, "field 'tx_name'");
    target.tx_name = finder.castView(view, R.id.tx_name, "field 'tx_name'");
    view = finder.findRequiredView(source, R.id.tx_cddata, "field 'tx_cddata'");
    target.tx_cddata = finder.castView(view, R.id.tx_cddata, "field 'tx_cddata'");
    // This one view serves two bindings, so its description names both the field and the onClick
    // method.
    view = finder.findRequiredView(source, R.id.image_fhb, "field 'image_fhb' and method 'onClick'");
    target.image_fhb = finder.castView(view, R.id.image_fhb, "field 'image_fhb'");
    // DebouncingOnClickListener merges rapid repeated taps into a single doClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed on so that the fragment's switch on getId() can match
          // image_fhb.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.waveview, "field 'waveView'");
    target.waveView = finder.castView(view, R.id.waveview, "field 'waveView'");
    view = finder.findRequiredView(source, R.id.pb_show_tv, "field 'pb_show_tv'");
    target.pb_show_tv = finder.castView(view, R.id.pb_show_tv, "field 'pb_show_tv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the views be garbage-collected even if the fragment object
    // lives on.
    target.tx_cdld = null;
    target.tx_cdcs = null;
    target.tx_xfjey = null;
    target.tx_zcdl = null;
    target.tx_zxfje = null;
    target.tx_ranking = null;
    target.tx_data = null;
    target.mIcon = null;
    target.tx_name = null;
    target.tx_cddata = null;
    target.image_fhb = null;
    target.waveView = null;
    target.pb_show_tv = null;
  }
}
