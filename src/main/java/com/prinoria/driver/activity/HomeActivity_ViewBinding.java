/*
 * Binds HomeActivity's toolbar, drawer and header views to its fields and wires their clicks, then
 * undoes it all in unbind. The constructor looks up each view by id under a root view and stores
 * it on the target. For clickable views it also keeps the view in a private field and attaches a
 * debouncing listener that forwards to the activity. The back, menu and notification icons go to
 * onClick(View), the drawer items and profile icon to onClic(View), and the userProfile row to the
 * no-argument onClick(). unbind may run once and clears both the target's fields and every
 * listener set here.
 */
package com.prinoria.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomTextview;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null so a second unbind can be detected.
   */
  private HomeActivity target;

  /**
   * Clickable views are kept in these fields only so unbind can remove their listeners.
   */
  private View ivBackView;

  private View ivMenuView;

  private View ivNotificationView;

  private View ivUserProfileView;

  private View tvHomeView;

  private View tvRideHistoryView;

  private View tvPaymentDetailsView;

  private View tvNotificationView;

  private View tvSettingsView;

  private View tvLogoutView;

  private View ivCloseView;

  private View userProfileView;

  private View tvContactUsMainView;

  private View tvDriverEarningsView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent, so a missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    // castView throws if the view found is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a fast double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNotification, "field 'ivNotification' and method 'onClick'");
    target.ivNotification = Utils.castView(view, R.id.ivNotification, "field 'ivNotification'", ImageView.class);
    ivNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no handler are only looked up and cast, and no private field keeps them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.homePlaceHolder = Utils.findRequiredViewAsType(source, R.id.homePlaceHolder, "field 'homePlaceHolder'", FrameLayout.class);
    target.tvActionBarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionBarTitle, "field 'tvActionBarTitle'", TextView.class);
    target.linearlayoutDrawer = Utils.findRequiredViewAsType(source, R.id.linearlayoutDrawer, "field 'linearlayoutDrawer'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The profile icon and the drawer entries below route to onClic(View), separate from the
    // toolbar icons' onClick(View).
    view = Utils.findRequiredView(source, R.id.ivUserProfile, "field 'ivUserProfile' and method 'onClic'");
    target.ivUserProfile = Utils.castView(view, R.id.ivUserProfile, "field 'ivUserProfile'", ImageView.class);
    ivUserProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClic(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUSerAddress = Utils.findRequiredViewAsType(source, R.id.tvUSerAddress, "field 'tvUSerAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'onClic'");
    target.tvHome = Utils.castView(view, R.id.tvHome, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRideHistory, "field 'tvRideHistory' and method 'onClic'");
    target.tvRideHistory = Utils.castView(view, R.id.tvRideHistory, "field 'tvRideHistory'", TextView.class);
    tvRideHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPaymentDetails, "field 'tvPaymentDetails' and method 'onClic'");
    target.tvPaymentDetails = Utils.castView(view, R.id.tvPaymentDetails, "field 'tvPaymentDetails'", TextView.class);
    tvPaymentDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotification, "field 'tvNotification' and method 'onClic'");
    target.tvNotification = Utils.castView(view, R.id.tvNotification, "field 'tvNotification'", TextView.class);
    tvNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettings, "field 'tvSettings' and method 'onClic'");
    target.tvSettings = Utils.castView(view, R.id.tvSettings, "field 'tvSettings'", TextView.class);
    tvSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onClic'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClic(v);
      }
    });
    // ivClose shares the drawer handler onClic.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClic'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClic(v);
      }
    });
    target.linearlayoutTarnparent = Utils.findRequiredViewAsType(source, R.id.linearlayoutTarnparent, "field 'linearlayoutTarnparent'", LinearLayout.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    target.ivHeaderLogo = Utils.findRequiredViewAsType(source, R.id.ivHeaderLogo, "field 'ivHeaderLogo'", ImageView.class);
    target.llUserInteraction = Utils.findRequiredViewAsType(source, R.id.llUserInteraction, "field 'llUserInteraction'", LinearLayout.class);
    // userProfile is the one binding whose handler takes no View, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.userProfile, "field 'userProfile' and method 'onClick'");
    target.userProfile = Utils.castView(view, R.id.userProfile, "field 'userProfile'", LinearLayout.class);
    userProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContactUsMain, "field 'tvContactUsMain' and method 'onClic'");
    // Cast to CustomTextview, so the layout must use that class for this id or castView throws.
    target.tvContactUsMain = Utils.castView(view, R.id.tvContactUsMain, "field 'tvContactUsMain'", CustomTextview.class);
    tvContactUsMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDriverEarnings, "field 'tvDriverEarnings' and method 'onClic'");
    target.tvDriverEarnings = Utils.castView(view, R.id.tvDriverEarnings, "field 'tvDriverEarnings'", CustomTextview.class);
    tvDriverEarningsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClic(v);
      }
    });
    // tvVersionCode has no click handler; like the other plain lookups, unbind only nulls its
    // field.
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tvVersionCode, "field 'tvVersionCode'", CustomTextview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above even if a step below
    // throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the views being torn down.
    target.ivBack = null;
    target.ivMenu = null;
    target.ivNotification = null;
    target.toolbar = null;
    target.homePlaceHolder = null;
    target.tvActionBarTitle = null;
    target.linearlayoutDrawer = null;
    target.tvName = null;
    target.ivUserProfile = null;
    target.tvUserName = null;
    target.tvUSerAddress = null;
    target.tvHome = null;
    target.tvRideHistory = null;
    target.tvPaymentDetails = null;
    target.tvNotification = null;
    target.tvSettings = null;
    target.tvLogout = null;
    target.ivClose = null;
    target.linearlayoutTarnparent = null;
    target.tvClear = null;
    target.ivHeaderLogo = null;
    target.llUserInteraction = null;
    target.userProfile = null;
    target.tvContactUsMain = null;
    target.tvDriverEarnings = null;
    target.tvVersionCode = null;

    // Each listener holds target, so removing it stops the view from keeping the activity
    // reachable; the view field is then dropped as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivNotificationView.setOnClickListener(null);
    ivNotificationView = null;
    ivUserProfileView.setOnClickListener(null);
    ivUserProfileView = null;
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvRideHistoryView.setOnClickListener(null);
    tvRideHistoryView = null;
    tvPaymentDetailsView.setOnClickListener(null);
    tvPaymentDetailsView = null;
    tvNotificationView.setOnClickListener(null);
    tvNotificationView = null;
    tvSettingsView.setOnClickListener(null);
    tvSettingsView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    userProfileView.setOnClickListener(null);
    userProfileView = null;
    tvContactUsMainView.setOnClickListener(null);
    tvContactUsMainView = null;
    // Last of the fourteen clickable views, matching the fourteen listeners set in the
    // constructor.
    tvDriverEarningsView.setOnClickListener(null);
    tvDriverEarningsView = null;
  }
}
