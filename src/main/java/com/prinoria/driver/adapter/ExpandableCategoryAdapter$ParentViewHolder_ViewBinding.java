/*
 * Fills the four view fields of a date header holder by id and clears them again in unbind. A
 * missing or wrongly typed view makes findRequiredViewAsType throw an exception that names the
 * field.
 */
package com.prinoria.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomTextview;

public class ExpandableCategoryAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private ExpandableCategoryAdapter.ParentViewHolder target;

  @UiThread
  public ExpandableCategoryAdapter$ParentViewHolder_ViewBinding(
      ExpandableCategoryAdapter.ParentViewHolder target, View source) {
    this.target = target;

    target.tvDateHead = Utils.findRequiredViewAsType(source, R.id.tvDateHead, "field 'tvDateHead'", CustomTextview.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageView.class);
    target.parentRow = Utils.findRequiredViewAsType(source, R.id.parentRow, "field 'parentRow'", RelativeLayout.class);
    // childrecycler is bound as a plain RecyclerView. The adapter gives it a layout manager and an
    // adapter only when its row is first shown expanded.
    target.childrecycler = Utils.findRequiredViewAsType(source, R.id.childrecycler, "field 'childrecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableCategoryAdapter.ParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because the first call set target to null.
    this.target = null;

    target.tvDateHead = null;
    target.indicator = null;
    target.parentRow = null;
    target.childrecycler = null;
  }
}
