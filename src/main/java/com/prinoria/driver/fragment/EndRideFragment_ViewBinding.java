/*
 * Binds an EndRideFragment's map container, ride buttons, distance and time views and rider
 * profile views to views found under a root view. The constructor looks up each view by id, casts
 * it into the fragment's field, and attaches debounced listeners to three of them, which call the
 * fragment's onClick overloads. Those three views are kept in this object's View fields so unbind
 * can detach the listeners; unbind also nulls every bound field and throws on a second call.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomTextview;

public class EndRideFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind, which marks the bindings as cleared.
   */
  private EndRideFragment target;

  private View view2131689813;

  private View view2131689720;

  private View view2131689694;

  @UiThread
  public EndRideFragment_ViewBinding(final EndRideFragment target, View source) {
    this.target = target;

    View view;
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSImageMap, "field 'btnSImageMap' and method 'onClick'");
    target.btnSImageMap = Utils.castView(view, R.id.btnSImageMap, "field 'btnSImageMap'", ImageView.class);
    view2131689813 = view;
    // Debounced: further taps are ignored until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // btnSImageMap uses the no-argument onClick overload, unlike btnEndRide and tvSos, which
        // pass the tapped view.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEndRide, "field 'btnEndRide' and method 'onClick'");
    target.btnEndRide = Utils.castView(view, R.id.btnEndRide, "field 'btnEndRide'", CustomButton.class);
    view2131689720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnStartRide is only looked up; no listener is attached here, so unbind has nothing to
    // detach for it.
    target.btnStartRide = Utils.findRequiredViewAsType(source, R.id.btnStartRide, "field 'btnStartRide'", CustomButton.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", CustomTextview.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tvKm, "field 'tvKm'", CustomTextview.class);
    target.timebox = Utils.findRequiredViewAsType(source, R.id.timebox, "field 'timebox'", LinearLayout.class);
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSos, "field 'tvSos' and method 'onClick'");
    target.tvSos = Utils.castView(view, R.id.tvSos, "field 'tvSos'", CustomTextview.class);
    view2131689694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", CustomTextview.class);
    target.RatingDriver = Utils.findRequiredViewAsType(source, R.id.RatingDriver, "field 'RatingDriver'", RatingBar.class);
    target.tvUSerAddress = Utils.findRequiredViewAsType(source, R.id.tvUSerAddress, "field 'tvUSerAddress'", CustomTextview.class);
    target.llProfile = Utils.findRequiredViewAsType(source, R.id.llProfile, "field 'llProfile'", LinearLayout.class);
    target.userBox = Utils.findRequiredViewAsType(source, R.id.userBox, "field 'userBox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndRideFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the map container and profile views be freed while the fragment
    // object may remain.
    target.map = null;
    target.btnSImageMap = null;
    target.btnEndRide = null;
    target.btnStartRide = null;
    target.tvDistance = null;
    target.tvKm = null;
    target.timebox = null;
    target.ivUserProfile = null;
    target.tvSos = null;
    target.tvUserName = null;
    target.RatingDriver = null;
    target.tvUSerAddress = null;
    target.llProfile = null;
    target.userBox = null;

    // The listeners captured the fragment, so clearing them stops taps after unbind from calling
    // its onClick overloads.
    view2131689813.setOnClickListener(null);
    view2131689813 = null;
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131689694.setOnClickListener(null);
    view2131689694 = null;
  }
}
