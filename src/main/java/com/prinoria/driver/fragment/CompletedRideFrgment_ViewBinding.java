/*
 * Binds the views of a completed-ride layout into the fields of a CompletedRideFrgment and clears
 * them again. The constructor looks up each id under the given source view, checks its type and
 * writes it straight into the fragment's package-visible fields. unbind then nulls the same
 * fields. The two calls are paired: the constructor fills the fields once, and unbind empties them
 * once. A second unbind throws instead of silently doing nothing.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomTextview;

public class CompletedRideFrgment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment; a null here marks that unbind has already run.
   */
  private CompletedRideFrgment target;

  /**
   * The source view must contain every id listed below with a matching view type;
   * findRequiredViewAsType throws on a missing id or wrong class, using the quoted field
   * description in its message.
   */
  @UiThread
  public CompletedRideFrgment_ViewBinding(CompletedRideFrgment target, View source) {
    this.target = target;

    // The toolbar views come first, then ride status, user and car details, route, fare breakdown
    // and wallet; the order has no effect, since each lookup is independent.
    target.imageViewMenu = Utils.findRequiredViewAsType(source, R.id.imageViewMenu, "field 'imageViewMenu'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolBarTitle, "field 'toolBarTitle'", CustomTextview.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.txvTime = Utils.findRequiredViewAsType(source, R.id.txvTime, "field 'txvTime'", CustomTextview.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", CustomTextview.class);
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", CustomTextview.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tvCarName, "field 'tvCarName'", CustomTextview.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tvCarNo, "field 'tvCarNo'", CustomTextview.class);
    // The field is named RatingDriver and is assigned under that name; the id and description
    // string must match it exactly.
    target.RatingDriver = Utils.findRequiredViewAsType(source, R.id.RatingDriver, "field 'RatingDriver'", RatingBar.class);
    target.tvRideText = Utils.findRequiredViewAsType(source, R.id.tvRideText, "field 'tvRideText'", CustomTextview.class);
    target.tvRideId = Utils.findRequiredViewAsType(source, R.id.tvRideId, "field 'tvRideId'", CustomTextview.class);
    target.ivPickUpLocation = Utils.findRequiredViewAsType(source, R.id.ivPickUpLocation, "field 'ivPickUpLocation'", ImageView.class);
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tvStartLocation, "field 'tvStartLocation'", CustomTextview.class);
    target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tvEndLocation, "field 'tvEndLocation'", CustomTextview.class);
    target.txtViewTime = Utils.findRequiredViewAsType(source, R.id.txtViewTime, "field 'txtViewTime'", CustomTextview.class);
    target.txtViewDistance = Utils.findRequiredViewAsType(source, R.id.txtViewDistance, "field 'txtViewDistance'", CustomTextview.class);
    // Fare-related views from here on are all CustomTextview except the wallet container, which is
    // bound as a LinearLayout so its visibility can be toggled as a block.
    target.tvCartype = Utils.findRequiredViewAsType(source, R.id.tvCartype, "field 'tvCartype'", CustomTextview.class);
    target.tvFare = Utils.findRequiredViewAsType(source, R.id.tvFare, "field 'tvFare'", CustomTextview.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", CustomTextview.class);
    target.tvPromocode = Utils.findRequiredViewAsType(source, R.id.tvPromocode, "field 'tvPromocode'", CustomTextview.class);
    target.tvTotalFare = Utils.findRequiredViewAsType(source, R.id.tvTotalFare, "field 'tvTotalFare'", CustomTextview.class);
    target.textViewWalletAmount = Utils.findRequiredViewAsType(source, R.id.textViewWalletAmount, "field 'textViewWalletAmount'", CustomTextview.class);
    target.textViewWalletAmountValue = Utils.findRequiredViewAsType(source, R.id.textViewWalletAmountValue, "field 'textViewWalletAmountValue'", CustomTextview.class);
    target.layoutWallet = Utils.findRequiredViewAsType(source, R.id.layoutWallet, "field 'layoutWallet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedRideFrgment target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a fragment that may
    // have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the guard above trips on any repeat call, even if a
    // later line failed.
    this.target = null;

    // Nulling each reference lets the destroyed view hierarchy be released while the fragment
    // instance itself lives on.
    target.imageViewMenu = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.txvTime = null;
    target.tvStatus = null;
    target.ivUserProfile = null;
    target.tvUserName = null;
    target.tvCarName = null;
    target.tvCarNo = null;
    target.RatingDriver = null;
    target.tvRideText = null;
    target.tvRideId = null;
    target.ivPickUpLocation = null;
    target.tvStartLocation = null;
    target.tvEndLocation = null;
    target.txtViewTime = null;
    target.txtViewDistance = null;
    target.tvCartype = null;
    target.tvFare = null;
    target.tvDiscount = null;
    target.tvPromocode = null;
    target.tvTotalFare = null;
    target.textViewWalletAmount = null;
    target.textViewWalletAmountValue = null;
    target.layoutWallet = null;
  }
}
