/*
 * Wires HomeFragment's views and click handling to an inflated layout. The constructor looks up
 * each required view by id and stores it in the fragment's field. It also attaches click listeners
 * to four of those views and keeps them so unbind can detach the listeners later. unbind reverses
 * all of this once, clearing the fragment's fields and the listeners. The constructor must run on
 * the UI thread after the layout exists.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomTextview;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HomeFragment target;

  /**
   * Views kept only so unbind can remove their click listeners; the fragment's own fields are
   * cleared separately.
   */
  private View imageViewLocationView;

  private View btnOnLineView;

  private View btnOfLineView;

  private View btnRideView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
    // from the layout or the view is not of the given class, so a layout change fails at bind time
    // rather than later.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imageViewLocation, "field 'imageViewLocation' and method 'onClick'");
    target.imageViewLocation = Utils.castView(view, R.id.imageViewLocation, "field 'imageViewLocation'", ImageView.class);
    imageViewLocationView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the fragment's
    // onClick(View), which gets the clicked view so it can tell the three buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", CustomTextview.class);
    target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tvOffline, "field 'tvOffline'", CustomTextview.class);
    view = Utils.findRequiredView(source, R.id.btnOnLine, "field 'btnOnLine' and method 'onClick'");
    target.btnOnLine = Utils.castView(view, R.id.btnOnLine, "field 'btnOnLine'", CustomButton.class);
    btnOnLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOfLine, "field 'btnOfLine' and method 'onClick'");
    target.btnOfLine = Utils.castView(view, R.id.btnOfLine, "field 'btnOfLine'", CustomButton.class);
    btnOfLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayoutUserInteraction = Utils.findRequiredViewAsType(source, R.id.relativeLayoutUserInteraction, "field 'relativeLayoutUserInteraction'", RelativeLayout.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.textViewStatus, "field 'textViewStatus'", CustomTextview.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.imageStatus, "field 'imageStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnRide, "field 'btnRide' and method 'onClick'");
    target.btnRide = Utils.castView(view, R.id.btnRide, "field 'btnRide'", CustomTextview.class);
    btnRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three, the ride button goes to the no-argument onClick overload.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.imageViewLocation = null;
    target.tvUserName = null;
    target.tvOffline = null;
    target.btnOnLine = null;
    target.btnOfLine = null;
    target.relativeLayoutUserInteraction = null;
    target.textViewStatus = null;
    target.imageStatus = null;
    target.btnRide = null;

    // Detaching the listeners drops their captured reference to the fragment, so these views no
    // longer call into it after its fields are nulled.
    imageViewLocationView.setOnClickListener(null);
    imageViewLocationView = null;
    btnOnLineView.setOnClickListener(null);
    btnOnLineView = null;
    btnOfLineView.setOnClickListener(null);
    btnOfLineView = null;
    btnRideView.setOnClickListener(null);
    btnRideView = null;
  }
}
