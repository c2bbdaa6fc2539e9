/*
 * Binds a DrawerFragment's fields to views found under a root view and wires its clickable menu
 * entries to the fragment's click handlers. The constructor looks up every view by resource id,
 * casts it into the matching fragment field, and registers a debounced listener on each clickable
 * one. The clickable views are also kept in this object's own View fields, so unbind can detach
 * their listeners without searching the tree again. Call the constructor once per inflated layout
 * on the UI thread, and call unbind at most once afterwards, because a second call throws.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomTextview;

public class DrawerFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, or null once unbind has run; unbind relies on that null to detect a
   * repeated call.
   */
  private DrawerFragment target;

  /**
   * Each View field below holds one clickable view registered in the constructor, kept only so
   * unbind can remove its listener.
   */
  private View view2131689718;

  private View view2131689721;

  private View view2131689722;

  private View view2131689723;

  private View view2131689724;

  private View view2131689726;

  private View view2131689729;

  private View view2131689727;

  @UiThread
  public DrawerFragment_ViewBinding(final DrawerFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextview.class);
    // Clickable views take two steps: findRequiredView returns the plain View, which is then cast
    // into the typed fragment field and also stored here for unbind.
    view = Utils.findRequiredView(source, R.id.ivUserProfile, "field 'ivUserProfile' and method 'onClick'");
    target.ivUserProfile = Utils.castView(view, R.id.ivUserProfile, "field 'ivUserProfile'", ImageView.class);
    view2131689718 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread re-enables it, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so the single onClick(View) handler can tell the menu
        // entries apart.
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", CustomTextview.class);
    target.tvUSerAddress = Utils.findRequiredViewAsType(source, R.id.tvUSerAddress, "field 'tvUSerAddress'", CustomTextview.class);
    target.userProfile = Utils.findRequiredViewAsType(source, R.id.userProfile, "field 'userProfile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'onClick'");
    target.tvHome = Utils.castView(view, R.id.tvHome, "field 'tvHome'", CustomTextview.class);
    view2131689721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRideHistory, "field 'tvRideHistory' and method 'onClick'");
    target.tvRideHistory = Utils.castView(view, R.id.tvRideHistory, "field 'tvRideHistory'", CustomTextview.class);
    view2131689722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPaymentDetails, "field 'tvPaymentDetails' and method 'onClick'");
    target.tvPaymentDetails = Utils.castView(view, R.id.tvPaymentDetails, "field 'tvPaymentDetails'", CustomTextview.class);
    view2131689723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotification, "field 'tvNotification' and method 'onClick'");
    target.tvNotification = Utils.castView(view, R.id.tvNotification, "field 'tvNotification'", CustomTextview.class);
    view2131689724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettings, "field 'tvSettings' and method 'onClick'");
    target.tvSettings = Utils.castView(view, R.id.tvSettings, "field 'tvSettings'", CustomTextview.class);
    view2131689726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvContactUsMain and tvVersionCode are only looked up; no listener is attached to them here.
    target.tvContactUsMain = Utils.findRequiredViewAsType(source, R.id.tvContactUsMain, "field 'tvContactUsMain'", CustomTextview.class);
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", CustomTextview.class);
    view2131689729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tvVersionCode, "field 'tvVersionCode'", CustomTextview.class);
    target.llUserInteraction = Utils.findRequiredViewAsType(source, R.id.llUserInteraction, "field 'llUserInteraction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view2131689727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // ivClose is routed to the no-argument onClick overload, so that handler is not told which
        // view was tapped.
        target.onClick();
      }
    });
    target.linearlayoutTarnparent = Utils.findRequiredViewAsType(source, R.id.linearlayoutTarnparent, "field 'linearlayoutTarnparent'", LinearLayout.class);
    target.linearlayoutDrawer = Utils.findRequiredViewAsType(source, R.id.linearlayoutDrawer, "field 'linearlayoutDrawer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing this.target before anything else makes a repeated unbind
    // fail at the null check instead of touching the fragment twice.
    DrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree, so the views can be
    // collected while the fragment instance lives on; any later field access sees null.
    target.tvName = null;
    target.ivUserProfile = null;
    target.tvUserName = null;
    target.tvUSerAddress = null;
    target.userProfile = null;
    target.tvHome = null;
    target.tvRideHistory = null;
    target.tvPaymentDetails = null;
    target.tvNotification = null;
    target.tvSettings = null;
    target.tvContactUsMain = null;
    target.tvLogout = null;
    target.tvVersionCode = null;
    target.llUserInteraction = null;
    target.ivClose = null;
    target.linearlayoutTarnparent = null;
    target.linearlayoutDrawer = null;

    // Each anonymous listener captured the fragment, so removing them stops the views from keeping
    // it reachable and stops late clicks from calling into an unbound fragment.
    view2131689718.setOnClickListener(null);
    view2131689718 = null;
    view2131689721.setOnClickListener(null);
    view2131689721 = null;
    view2131689722.setOnClickListener(null);
    view2131689722 = null;
    view2131689723.setOnClickListener(null);
    view2131689723 = null;
    view2131689724.setOnClickListener(null);
    view2131689724 = null;
    view2131689726.setOnClickListener(null);
    view2131689726 = null;
    view2131689729.setOnClickListener(null);
    view2131689729 = null;
    view2131689727.setOnClickListener(null);
    view2131689727 = null;
  }
}
