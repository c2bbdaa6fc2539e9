/*
 * Connects ArrivedRideFragment to its layout. The constructor finds fifteen views by id, assigns
 * each to the fragment field of the same name, and attaches click listeners to six of them: the
 * map image button, the arrived button, and the cancel-ride, notes, message and call texts. unbind
 * clears all fields and listeners so the views no longer hold the fragment, and throws if called a
 * second time.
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

public class ArrivedRideFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private ArrivedRideFragment target;

  /**
   * One saved view per click handler, kept only so unbind can remove its listener.
   */
  private View btnSImageMapArrivedRideClickView;
  private View btnArrivedClickView;
  private View tvCancelRideClickView;
  private View tvNotesClickView;
  private View tvMessageClickView;
  private View tvCallClickView;

  @UiThread
  public ArrivedRideFragment_ViewBinding(final ArrivedRideFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a layout lacking any of these ids, or holding a view of the wrong
    // type, makes the constructor throw.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSImageMapArrivedRide, "field 'btnSImageMapArrivedRide' and method 'onClick'");
    target.btnSImageMapArrivedRide = Utils.castView(view, R.id.btnSImageMapArrivedRide, "field 'btnSImageMapArrivedRide'", ImageView.class);
    btnSImageMapArrivedRideClickView = view;
    // The map button calls the no-argument onClick, while the other five pass the clicked view to
    // onClick(View), so that one handler learns which of them was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnArrived, "field 'btnArrived' and method 'onClick'");
    target.btnArrived = Utils.castView(view, R.id.btnArrived, "field 'btnArrived'", CustomButton.class);
    btnArrivedClickView = view;
    // A rapid second tap on the arrived button is dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", CustomTextview.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tvKm, "field 'tvKm'", CustomTextview.class);
    target.timebox = Utils.findRequiredViewAsType(source, R.id.timebox, "field 'timebox'", LinearLayout.class);
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvCancelRide, "field 'tvCancelRide' and method 'onClick'");
    target.tvCancelRide = Utils.castView(view, R.id.tvCancelRide, "field 'tvCancelRide'", CustomTextview.class);
    tvCancelRideClickView = view;
    // Cancel, notes, message and call all share the onClick(View) handler; they differ only in the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotes, "field 'tvNotes' and method 'onClick'");
    target.tvNotes = Utils.castView(view, R.id.tvNotes, "field 'tvNotes'", CustomTextview.class);
    tvNotesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", CustomTextview.class);
    // RatingDriver is used exactly as the fragment declares it; renaming it there needs the same
    // change here and in unbind.
    target.RatingDriver = Utils.findRequiredViewAsType(source, R.id.RatingDriver, "field 'RatingDriver'", RatingBar.class);
    target.tvUSerAddress = Utils.findRequiredViewAsType(source, R.id.tvUSerAddress, "field 'tvUSerAddress'", CustomTextview.class);
    view = Utils.findRequiredView(source, R.id.tvMessage, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tvMessage, "field 'tvMessage'", CustomTextview.class);
    tvMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'onClick'");
    target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", CustomTextview.class);
    tvCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userBox = Utils.findRequiredViewAsType(source, R.id.userBox, "field 'userBox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrivedRideFragment target = this.target;
    // Reading target into a local and clearing the field first means a second call fails at once
    // instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field order mirrors the constructor, and each bound field is reset to null.
    target.map = null;
    target.btnSImageMapArrivedRide = null;
    target.btnArrived = null;
    target.tvDistance = null;
    target.tvKm = null;
    target.timebox = null;
    target.ivUserProfile = null;
    target.tvCancelRide = null;
    target.tvNotes = null;
    target.tvUserName = null;
    target.RatingDriver = null;
    target.tvUSerAddress = null;
    target.tvMessage = null;
    target.tvCall = null;
    target.userBox = null;

    // Listeners are removed through the saved views because the fragment's own fields were just
    // nulled.
    btnSImageMapArrivedRideClickView.setOnClickListener(null);
    btnSImageMapArrivedRideClickView = null;
    btnArrivedClickView.setOnClickListener(null);
    btnArrivedClickView = null;
    tvCancelRideClickView.setOnClickListener(null);
    tvCancelRideClickView = null;
    tvNotesClickView.setOnClickListener(null);
    tvNotesClickView = null;
    tvMessageClickView.setOnClickListener(null);
    tvMessageClickView = null;
    tvCallClickView.setOnClickListener(null);
    tvCallClickView = null;
  }
}
