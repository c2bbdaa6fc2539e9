/*
 * Binds the fragment's RecyclerView field to the view with that id when constructed, and clears
 * the field on unbind.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinoria.driver.R;

public class RideHistoryFragment_ViewBinding implements Unbinder {
  private RideHistoryFragment target;

  @UiThread
  public RideHistoryFragment_ViewBinding(RideHistoryFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.recycleviewRideHistory = Utils.findRequiredViewAsType(source, R.id.recycleviewRideHistory, "field 'recycleviewRideHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideHistoryFragment target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewRideHistory = null;
  }
}
