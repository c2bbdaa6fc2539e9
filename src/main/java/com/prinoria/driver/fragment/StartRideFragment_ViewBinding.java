/*
 * Binds the start-ride fragment's layout to its view fields and click handlers. The constructor
 * looks up each required view in the source hierarchy, casts it to the field's type and assigns it
 * to the fragment. Seven of those views also get a debouncing click listener that forwards to the
 * fragment. The binding keeps its own reference to each clickable view so that unbind can detach
 * the listeners and clear every field it set; unbind may run only once.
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

public class StartRideFragment_ViewBinding implements Unbinder {

  /**
   * Fragment whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private StartRideFragment target;

  /**
   * The clickable views are held here, apart from the fragment's fields, so unbind can still
   * remove their listeners after it has nulled those fields.
   */
  private View btnSImageMapStartRideView;
  private View btnStartRideView;
  private View btnEndRideView;
  private View tvCancelRideStartView;
  private View tvSosView;
  private View tvMessageStartRideView;
  private View tvCallStartRideView;

  @UiThread
  public StartRideFragment_ViewBinding(final StartRideFragment target, View source) {
    this.target = target;

    // Each findRequired call throws an IllegalStateException naming the quoted field if the id is
    // missing from source, and the AsType and cast variants also fail if the view is not of the
    // given class, so a layout mismatch shows up here rather than as a later null.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", FrameLayout.class);
    View view;
    // Views that also get a listener use findRequiredView plus castView: the untyped view is kept
    // for unbind, and the cast copy goes to the fragment.
    view = Utils
        .findRequiredView(source, R.id.btnSImageMapStartRide, "field 'btnSImageMapStartRide' and method 'onClick'");
    target.btnSImageMapStartRide = Utils
        .castView(view, R.id.btnSImageMapStartRide, "field 'btnSImageMapStartRide'",
            ImageView.class);
    btnSImageMapStartRideView = view;
    // The anonymous listener captures the final target parameter, so the view holds a reference to
    // the fragment until unbind clears it. DebouncingOnClickListener ignores clicks that arrive
    // before its re-enable, posted to the main thread, has run, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The map image button calls the no-argument onClick overload, while every other listener
        // here passes the clicked view to onClick(View).
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStartRide, "field 'btnStartRide' and method 'onClick'");
    target.btnStartRide = Utils
        .castView(view, R.id.btnStartRide, "field 'btnStartRide'", CustomButton.class);
    btnStartRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The start, end, cancel, SOS, message and call clicks all reach the same onClick(View),
        // with the clicked view as the argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEndRide, "field 'btnEndRide' and method 'onClick'");
    target.btnEndRide = Utils
        .castView(view, R.id.btnEndRide, "field 'btnEndRide'", CustomButton.class);
    btnEndRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDistance = Utils
        .findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'",
            CustomTextview.class);
    target.tvKm = Utils
        .findRequiredViewAsType(source, R.id.tvKm, "field 'tvKm'", CustomTextview.class);
    target.timebox = Utils
        .findRequiredViewAsType(source, R.id.timebox, "field 'timebox'", LinearLayout.class);
    target.ivUserProfile = Utils
        .findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'",
            ImageView.class);
    view = Utils
        .findRequiredView(source, R.id.tvCancelRideStart, "field 'tvCancelRideStart' and method 'onClick'");
    target.tvCancelRideStart = Utils
        .castView(view, R.id.tvCancelRideStart, "field 'tvCancelRideStart'",
            CustomTextview.class);
    tvCancelRideStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSos, "field 'tvSos' and method 'onClick'");
    target.tvSos = Utils.castView(view, R.id.tvSos, "field 'tvSos'", CustomTextview.class);
    tvSosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils
        .findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'",
            CustomTextview.class);
    target.RatingDriver = Utils
        .findRequiredViewAsType(source, R.id.RatingDriver, "field 'RatingDriver'",
            RatingBar.class);
    target.tvUSerAddress = Utils
        .findRequiredViewAsType(source, R.id.tvUSerAddress, "field 'tvUSerAddress'",
            CustomTextview.class);
    target.llProfile = Utils
        .findRequiredViewAsType(source, R.id.llProfile, "field 'llProfile'", LinearLayout.class);
    view = Utils
        .findRequiredView(source, R.id.tvMessageStartRide, "field 'tvMessageStartRide' and method 'onClick'");
    target.tvMessageStartRide = Utils.castView(view, R.id.tvMessageStartRide, "field 'tvMessageStartRide'", CustomTextview.class);
        tvMessageStartRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCallStartRide, "field 'tvCallStartRide' and method 'onClick'");
    target.tvCallStartRide = Utils.castView(view, R.id.tvCallStartRide, "field 'tvCallStartRide'", CustomTextview.class);
    tvCallStartRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearLayout = Utils
        .findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'",
            LinearLayout.class);
    // The last lookup; if any earlier lookup threw, the constructor stops and no binding is
    // returned to unbind later.
    target.userBox = Utils.findRequiredViewAsType(source, R.id.userBox, "field 'userBox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets the rest of the method clear the
    // fragment. It also makes any later unbind hit the exception below.
    StartRideFragment target = this.target;
    if (target == null) {
      // Calling unbind twice is treated as an error, not ignored.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fragment's fields lets the views be garbage-collected with their layout even if
    // the fragment instance outlives its view.
    target.map = null;
    target.btnSImageMapStartRide = null;
    target.btnStartRide = null;
    target.btnEndRide = null;
    target.tvDistance = null;
    target.tvKm = null;
    target.timebox = null;
    target.ivUserProfile = null;
    target.tvCancelRideStart = null;
    target.tvSos = null;
    target.tvUserName = null;
    target.RatingDriver = null;
    target.tvUSerAddress = null;
    target.llProfile = null;
    target.tvMessageStartRide = null;
    target.tvCallStartRide = null;
    target.linearLayout = null;
    target.userBox = null;

    // Removing each listener breaks the view-to-fragment reference held by the anonymous listener,
    // and the stored view is then dropped as well.
    btnSImageMapStartRideView.setOnClickListener(null);
    btnSImageMapStartRideView = null;
    btnStartRideView.setOnClickListener(null);
    btnStartRideView = null;
    btnEndRideView.setOnClickListener(null);
    btnEndRideView = null;
    tvCancelRideStartView.setOnClickListener(null);
    tvCancelRideStartView = null;
    tvSosView.setOnClickListener(null);
    tvSosView = null;
    tvMessageStartRideView.setOnClickListener(null);
    tvMessageStartRideView = null;
    tvCallStartRideView.setOnClickListener(null);
    tvCallStartRideView = null;
  }
}
