/*
 * Fills the two view fields of an AddDocumentAdapter row holder by id and clears them again in
 * unbind. findRequiredViewAsType throws, naming the field, if the layout lacks a view or the view
 * has another type.
 */
package com.prinoria.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinoria.driver.R;

public class AddDocumentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddDocumentAdapter.ViewHolder target;

  @UiThread
  public AddDocumentAdapter$ViewHolder_ViewBinding(AddDocumentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivDoc = Utils.findRequiredViewAsType(source, R.id.ivDoc, "field 'ivDoc'", ImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tvDocName, "field 'tvDocName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDocumentAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoc = null;
    target.tvDocName = null;
  }
}
