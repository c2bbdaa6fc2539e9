/*
 * Connects RideRequestDialog's bound fields to the views of its inflated layout and routes taps on
 * the close icon and the accept area to its onClick. The constructor looks up every field by id
 * and fails at once if a required view is missing or has the wrong type. unbind does the reverse:
 * it nulls every field, detaches both click listeners, and may run only once per binding.
 */
package com.prinoria.driver.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomTextview;

/**
 * Holds the dialog it filled so unbind can clear the same fields later.
 */
public class RideRequestDialog_ViewBinding implements Unbinder {
  private RideRequestDialog target;

  /**
   * Kept so unbind can remove the close icon's click listener.
   */
  private View view2131165355;

  /**
   * Kept so unbind can remove the accept area's click listener.
   */
  private View view2131165401;

  @UiThread
  public RideRequestDialog_ViewBinding(RideRequestDialog target, View source) {
    this.target = target;

    View view;
    target.tvNewRequest = Utils.findRequiredViewAsType(source, R.id.tvNewRequest, "field 'tvNewRequest'", CustomTextview.class);
    // Found first as a plain View so the same reference can get both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view2131165355 = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the next frame, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", CustomTextview.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tvKm, "field 'tvKm'", CustomTextview.class);
    target.ivMapImage = Utils.findRequiredViewAsType(source, R.id.ivMapImage, "field 'ivMapImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", CustomTextview.class);
    target.RatingDriver = Utils.findRequiredViewAsType(source, R.id.RatingDriver, "field 'RatingDriver'", RatingBar.class);
    target.ivPickUpLocation = Utils.findRequiredViewAsType(source, R.id.ivPickUpLocation, "field 'ivPickUpLocation'", ImageView.class);
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tvStartLocation, "field 'tvStartLocation'", CustomTextview.class);
    target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tvEndLocation, "field 'tvEndLocation'", CustomTextview.class);
    target.timelabel = Utils.findRequiredViewAsType(source, R.id.timelabel, "field 'timelabel'", CustomTextview.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", CustomTextview.class);
    target.distancelabel = Utils.findRequiredViewAsType(source, R.id.distancelabel, "field 'distancelabel'", CustomTextview.class);
    target.txtViewDistance = Utils.findRequiredViewAsType(source, R.id.txtViewDistance, "field 'txtViewDistance'", CustomTextview.class);
    target.notesLabel = Utils.findRequiredViewAsType(source, R.id.notesLabel, "field 'notesLabel'", CustomTextview.class);
    target.specialNote = Utils.findRequiredViewAsType(source, R.id.specialNote, "field 'specialNote'", CustomTextview.class);
    target.notesView = Utils.findRequiredViewAsType(source, R.id.notesView, "field 'notesView'", LinearLayout.class);
    // No type check here, because the field is declared as a plain View.
    target.ivLine = Utils.findRequiredView(source, R.id.ivLine, "field 'ivLine'");
    target.farelabel = Utils.findRequiredViewAsType(source, R.id.farelabel, "field 'farelabel'", CustomTextview.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", CustomTextview.class);
    target.estimationView = Utils.findRequiredViewAsType(source, R.id.estimationView, "field 'estimationView'", LinearLayout.class);
    // The accept area is bound the same way as the close icon, with its view kept for unbind.
    view = Utils.findRequiredView(source, R.id.llTapClick, "field 'llTapClick' and method 'onClick'");
    target.llTapClick = Utils.castView(view, R.id.llTapClick, "field 'llTapClick'", LinearLayout.class);
    view2131165401 = view;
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
    // A null target means unbind already ran; a second call throws IllegalStateException instead
    // of failing on null fields.
    RideRequestDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the dialog drop its references to the destroyed layout.
    target.tvNewRequest = null;
    target.ivClose = null;
    target.tvDistance = null;
    target.tvKm = null;
    target.ivMapImage = null;
    target.progressBar = null;
    target.ivUserProfile = null;
    target.tvUserName = null;
    target.RatingDriver = null;
    target.ivPickUpLocation = null;
    target.tvStartLocation = null;
    target.tvEndLocation = null;
    target.timelabel = null;
    target.tvTime = null;
    target.distancelabel = null;
    target.txtViewDistance = null;
    target.notesLabel = null;
    target.specialNote = null;
    target.notesView = null;
    target.ivLine = null;
    target.farelabel = null;
    target.tvPrice = null;
    target.estimationView = null;
    target.llTapClick = null;

    // Removing the listeners stops the views from holding the dialog through their click
    // callbacks.
    view2131165355.setOnClickListener(null);
    view2131165355 = null;
    view2131165401.setOnClickListener(null);
    view2131165401 = null;
  }
}
