/*
 * Connects a CancelRideReasonFragment to the views of its inflated layout. The constructor looks
 * up each view by resource id in the given root, casts it to the field's type and stores it in the
 * fragment. It also attaches debounced click listeners that forward taps on the menu icon and the
 * done button to the fragment's onClick. The two clickable views are kept in fields so that unbind
 * can detach their listeners later. unbind clears every view field of the fragment and the
 * listener references, and a second call throws IllegalStateException.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomRadiButton;
import com.prinoria.driver.ui.CustomTextview;

public class CancelRideReasonFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private CancelRideReasonFragment target;

  /**
   * The menu icon view, kept only so unbind can remove its click listener.
   */
  private View view2131165346;

  /**
   * The done button view, kept for the same reason as the menu icon field.
   */
  private View view2131165233;

  @UiThread
  public CancelRideReasonFragment_ViewBinding(final CancelRideReasonFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, naming the field and method in the message;
    // the one view found is reused for both the field and the listener.
    view = Utils.findRequiredView(source, R.id.imageViewMenu, "field 'imageViewMenu' and method 'onClick'");
    target.imageViewMenu = Utils.castView(view, R.id.imageViewMenu, "field 'imageViewMenu'", ImageView.class);
    view2131165346 = view;
    // Both clickable views forward to the same target.onClick, which has to tell them apart by the
    // clicked view's id; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolBarTitle, "field 'toolBarTitle'", CustomTextview.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.reasonList = Utils.findRequiredViewAsType(source, R.id.reasonList, "field 'reasonList'", ListView.class);
    target.rbtnReason1 = Utils.findRequiredViewAsType(source, R.id.rbtn_reason1, "field 'rbtnReason1'", CustomRadiButton.class);
    target.rbtnReason2 = Utils.findRequiredViewAsType(source, R.id.rbtn_reason2, "field 'rbtnReason2'", CustomRadiButton.class);
    target.rbtnReason3 = Utils.findRequiredViewAsType(source, R.id.rbtn_reason3, "field 'rbtnReason3'", CustomRadiButton.class);
    target.rbtnReason4 = Utils.findRequiredViewAsType(source, R.id.rbtn_reason4, "field 'rbtnReason4'", CustomRadiButton.class);
    target.rbtnOther = Utils.findRequiredViewAsType(source, R.id.rbtn_other, "field 'rbtnOther'", CustomRadiButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.editTextReson = Utils.findRequiredViewAsType(source, R.id.editTextReson, "field 'editTextReson'", CustomEdittext.class);
    // Stored as a plain View, so no cast or type check is made.
    target.lineCancel = Utils.findRequiredView(source, R.id.lineCancel, "field 'lineCancel'");
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onClick'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", CustomButton.class);
    view2131165233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelRideReasonFragment target = this.target;
    // The target is nulled before the fields are cleared, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewMenu = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.reasonList = null;
    target.rbtnReason1 = null;
    target.rbtnReason2 = null;
    target.rbtnReason3 = null;
    target.rbtnReason4 = null;
    target.rbtnOther = null;
    target.radioGroup = null;
    target.editTextReson = null;
    target.lineCancel = null;
    target.btnDone = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listeners.
    view2131165346.setOnClickListener(null);
    view2131165346 = null;
    view2131165233.setOnClickListener(null);
    view2131165233 = null;
  }
}
