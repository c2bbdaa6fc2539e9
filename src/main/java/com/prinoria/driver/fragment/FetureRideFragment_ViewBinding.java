/*
 * Binds FetureRideFragment's RecyclerView field for ButterKnife. The constructor looks the view up
 * in the inflated layout and fails if the id is missing or the type is wrong; unbind nulls that
 * field again.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinoria.driver.R;

public class FetureRideFragment_ViewBinding implements Unbinder {
  private FetureRideFragment target;

  @UiThread
  public FetureRideFragment_ViewBinding(FetureRideFragment target, View source) {
    this.target = target;

    target.recycleviewFutureRide = Utils.findRequiredViewAsType(source, R.id.recycleviewFutureRide, "field 'recycleviewFutureRide'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetureRideFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewFutureRide = null;
  }
}
