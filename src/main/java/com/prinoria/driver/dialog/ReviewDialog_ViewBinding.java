/*
 * Fills ReviewDialog's four view fields from its layout and wires the close and done images to
 * onClose and onClickDone. unbind clears all of it, and only once.
 */
package com.prinoria.driver.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;

public class ReviewDialog_ViewBinding implements Unbinder {
  private ReviewDialog target;

  private View btcloseView;

  private View btDoneView;

  @UiThread
  public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all four ids with matching classes.
    view = Utils.findRequiredView(source, R.id.btclose, "field 'btclose' and method 'onClose'");
    target.btclose = Utils.castView(view, R.id.btclose, "field 'btclose'", ImageView.class);
    btcloseView = view;
    // Debounced, so rapid repeated taps run the handler once rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // writeReview and edComment need only a lookup and cast, as they have no click handler here.
    target.writeReview = Utils.findRequiredViewAsType(source, R.id.writeReview, "field 'writeReview'", CustomTextview.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.edComment, "field 'edComment'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btDone, "field 'btDone' and method 'onClickDone'");
    target.btDone = Utils.castView(view, R.id.btDone, "field 'btDone'", ImageView.class);
    btDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewDialog target = this.target;
    // A second unbind throws; the listeners are removed so the views no longer reference the
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btclose = null;
    target.writeReview = null;
    target.edComment = null;
    target.btDone = null;

    btcloseView.setOnClickListener(null);
    btcloseView = null;
    btDoneView.setOnClickListener(null);
    btDoneView = null;
  }
}
