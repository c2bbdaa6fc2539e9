package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomTextview;

/**
 * Binds the fragment's fields by view id and sends both button clicks to target.onClick. unbind
 * undoes all of it.
 */
public class FutureRideDetailsFragment_ViewBinding implements Unbinder {
  private FutureRideDetailsFragment target;

  private View view2131165235;

  private View view2131165231;

  @UiThread
  public FutureRideDetailsFragment_ViewBinding(final FutureRideDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type. The message names the field.
    target.imageViewMenu = Utils.findRequiredViewAsType(source, R.id.imageViewMenu, "field 'imageViewMenu'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolBarTitle, "field 'toolBarTitle'", CustomTextview.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.txvTime = Utils.findRequiredViewAsType(source, R.id.txvTime, "field 'txvTime'", CustomTextview.class);
    target.rideStatus = Utils.findRequiredViewAsType(source, R.id.rideStatus, "field 'rideStatus'", CustomTextview.class);
    target.txtViewRideId = Utils.findRequiredViewAsType(source, R.id.txtViewRideId, "field 'txtViewRideId'", CustomTextview.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.txtRideStartLocation = Utils.findRequiredViewAsType(source, R.id.txtRideStartLocation, "field 'txtRideStartLocation'", CustomTextview.class);
    target.txtRideEndLocation = Utils.findRequiredViewAsType(source, R.id.txtRideEndLocation, "field 'txtRideEndLocation'", CustomTextview.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.txtTimeEstimated = Utils.findRequiredViewAsType(source, R.id.txtTimeEstimated, "field 'txtTimeEstimated'", CustomTextview.class);
    target.txtDistanceEstimated = Utils.findRequiredViewAsType(source, R.id.txtDistanceEstimated, "field 'txtDistanceEstimated'", CustomTextview.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txtCarType, "field 'txtCarType'", CustomTextview.class);
    target.txvFare = Utils.findRequiredViewAsType(source, R.id.txvFare, "field 'txvFare'", CustomTextview.class);
    // Looked up as a plain View first, so the same view serves both as the field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btnGoBack, "field 'btnGoBack' and method 'onClick'");
    target.btnGoBack = Utils.castView(view, R.id.btnGoBack, "field 'btnGoBack'", CustomButton.class);
    // The view is kept so unbind can remove its listener.
    view2131165235 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", CustomButton.class);
    view2131165231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureRideDetailsFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind is detected.
    this.target = null;

    target.imageViewMenu = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.txvTime = null;
    target.rideStatus = null;
    target.txtViewRideId = null;
    target.linearLayout1 = null;
    target.txtRideStartLocation = null;
    target.txtRideEndLocation = null;
    target.linearLayout2 = null;
    target.imageView2 = null;
    target.txtTimeEstimated = null;
    target.txtDistanceEstimated = null;
    target.txtCarType = null;
    target.txvFare = null;
    target.btnGoBack = null;
    target.btnCancel = null;
    target.back = null;

    // The listeners are removed so the buttons no longer hold a reference to the fragment.
    view2131165235.setOnClickListener(null);
    view2131165235 = null;
    view2131165231.setOnClickListener(null);
    view2131165231 = null;
  }
}
