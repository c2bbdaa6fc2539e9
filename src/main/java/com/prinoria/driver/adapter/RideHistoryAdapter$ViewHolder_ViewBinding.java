/*
 * Wires the view fields of a RideHistoryAdapter.ViewHolder to child views of one row, then clears
 * them again. The constructor looks up each id in the given row view and stores the typed view on
 * the holder. unbind drops every reference and can succeed only once per binding object.
 */
package com.prinoria.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomTextview;

public class RideHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are set here; it becomes null once unbind has run, which is how a second
   * call is detected.
   */
  private RideHistoryAdapter.ViewHolder target;

  @UiThread
  public RideHistoryAdapter$ViewHolder_ViewBinding(RideHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing from the row, or the view has another class,
    // the lookup fails with an exception whose message names the field.
    target.txtViewRideId = Utils.findRequiredViewAsType(source, R.id.txtViewRideId, "field 'txtViewRideId'", CustomTextview.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", CustomTextview.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", CustomTextview.class);
    target.txtRideStartLocation = Utils.findRequiredViewAsType(source, R.id.txtRideStartLocation, "field 'txtRideStartLocation'", CustomTextview.class);
    target.txtRideEndLocation = Utils.findRequiredViewAsType(source, R.id.txtRideEndLocation, "field 'txtRideEndLocation'", CustomTextview.class);
    target.rideStatus = Utils.findRequiredViewAsType(source, R.id.rideStatus, "field 'rideStatus'", CustomTextview.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.linedot = Utils.findRequiredViewAsType(source, R.id.linedot, "field 'linedot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideHistoryAdapter.ViewHolder target = this.target;
    // target is cleared right after this check, so any later call to unbind reaches this exception
    // instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be collected even while the holder object
    // itself is still reachable.
    target.txtViewRideId = null;
    target.txtDate = null;
    target.txtTime = null;
    target.txtRideStartLocation = null;
    target.txtRideEndLocation = null;
    target.rideStatus = null;
    target.imageView2 = null;
    target.mainLayout = null;
    target.linedot = null;
  }
}
