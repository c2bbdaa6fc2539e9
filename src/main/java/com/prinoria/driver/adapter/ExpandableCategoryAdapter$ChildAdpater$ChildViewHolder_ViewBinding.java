/*
 * Fills the eight view fields of a trip-earnings child row holder by id and clears them again in
 * unbind. Any missing or wrongly typed view makes findRequiredViewAsType throw an exception that
 * names the field. The constructor runs inside the holder's ButterKnife.bind call, before the
 * holder attaches its click listener, so the fields are filled by the time any bind reads them.
 */
package com.prinoria.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomTextview;

public class ExpandableCategoryAdapter$ChildAdpater$ChildViewHolder_ViewBinding implements Unbinder {
  private ExpandableCategoryAdapter.ChildAdpater.ChildViewHolder target;

  @UiThread
  public ExpandableCategoryAdapter$ChildAdpater$ChildViewHolder_ViewBinding(
      ExpandableCategoryAdapter.ChildAdpater.ChildViewHolder target, View source) {
    // The target is kept so that unbind can clear this same holder's fields.
    this.target = target;

    target.txtViewRideId = Utils.findRequiredViewAsType(source, R.id.txtViewRideId, "field 'txtViewRideId'", CustomTextview.class);
    target.linearLayoutRideId = Utils.findRequiredViewAsType(source, R.id.linearLayoutRideId, "field 'linearLayoutRideId'", LinearLayout.class);
    target.txtViewTime = Utils.findRequiredViewAsType(source, R.id.txtViewTime, "field 'txtViewTime'", CustomTextview.class);
    target.linearLayoutTime = Utils.findRequiredViewAsType(source, R.id.linearLayoutTime, "field 'linearLayoutTime'", LinearLayout.class);
    target.txtRideStartLocation = Utils.findRequiredViewAsType(source, R.id.txtRideStartLocation, "field 'txtRideStartLocation'", CustomTextview.class);
    target.txtRideEndLocation = Utils.findRequiredViewAsType(source, R.id.txtRideEndLocation, "field 'txtRideEndLocation'", CustomTextview.class);
    target.tvTotalEarnings = Utils.findRequiredViewAsType(source, R.id.tvTotalEarnings, "field 'tvTotalEarnings'", CustomTextview.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableCategoryAdapter.ChildAdpater.ChildViewHolder target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views. Any later read of them
    // in the adapter would then fail with a NullPointerException.
    target.txtViewRideId = null;
    target.linearLayoutRideId = null;
    target.txtViewTime = null;
    target.linearLayoutTime = null;
    target.txtRideStartLocation = null;
    target.txtRideEndLocation = null;
    target.tvTotalEarnings = null;
    target.mainLayout = null;
  }
}
