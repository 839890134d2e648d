/*
 * Connects a ScanFragment to its inflated layout: bind looks up eight views by id and casts each
 * into the matching field of the target. It also gives four ids debounced click listeners that all
 * call the target's one onClick, which then branches on the view id. unbind clears the same eight
 * fields, so the fragment stops holding views from a layout that has been torn down. bind must run
 * after the layout exists and before any field is read, and unbind is its matching step.
 */
package com.torsanor.app.ui.charging.scan;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsanor.app.R;

public class ScanFragment$$ViewBinder<T extends ScanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the given description when
    // an id is absent, so a layout missing any of these ids stops binding there instead of leaving
    // a null field.
    View view;
    view = finder.findRequiredView(source, R.id.notify_layout, "field 'mNotifyLayout'");
    target.mNotifyLayout = finder.castView(view, R.id.notify_layout, "field 'mNotifyLayout'");
    view = finder.findRequiredView(source, R.id.scan_notify, "field 'mScanNotify'");
    target.mScanNotify = finder.castView(view, R.id.scan_notify, "field 'mScanNotify'");
    view = finder.findRequiredView(source, R.id.flashlight_button, "field 'mFlashlightButton'");
    target.mFlashlightButton = finder.castView(view, R.id.flashlight_button, "field 'mFlashlightButton'");
    // This id is both a field and a click target, so the one view found here is cast into the
    // field and then given a listener.
    view = finder.findRequiredView(source, R.id.switch_input_layout, "field 'mSwitchInputLayout' and method 'onClick'");
    target.mSwitchInputLayout = finder.castView(view, R.id.switch_input_layout, "field 'mSwitchInputLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_text, "field 'mInputText'");
    target.mInputText = finder.castView(view, R.id.input_text, "field 'mInputText'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    view = finder.findRequiredView(source, R.id.input_code_layout, "field 'mInputCodeLayout'");
    target.mInputCodeLayout = finder.castView(view, R.id.input_code_layout, "field 'mInputCodeLayout'");
    view = finder.findRequiredView(source, R.id.capture_frame, "field 'mCaptureFrame'");
    target.mCaptureFrame = finder.castView(view, R.id.capture_frame, "field 'mCaptureFrame'");
    // The last three ids are click targets only. They get listeners but no field, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.capture_flashlight_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_to_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eight fields are nulled here; listeners already set on the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.mNotifyLayout = null;
    target.mScanNotify = null;
    target.mFlashlightButton = null;
    target.mSwitchInputLayout = null;
    target.mInputText = null;
    target.mDelete = null;
    target.mInputCodeLayout = null;
    target.mCaptureFrame = null;
  }
}
