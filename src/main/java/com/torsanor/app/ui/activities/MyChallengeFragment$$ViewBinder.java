/*
 * Binds the tab strip (id tab) to mTab and the pager (id pager) to mPager, and clears both on
 * unbind. Both lookups are required, so the layout must contain both ids.
 */
package com.torsanor.app.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class MyChallengeFragment$$ViewBinder<T extends MyChallengeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
  }

  @Override
  public void unbind(T target) {
    // Cleared so the fragment keeps no views after unbinding.
    target.mTab = null;
    target.mPager = null;
  }
}
