/*
 * Binds RideLaterDialog's date field, Cancel text and Done image, and routes their clicks to
 * onDate, onCancel and onDone. unbind releases them, and only once.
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
import com.prinoria.driver.ui.CustomTextview;

public class RideLaterDialog_ViewBinding implements Unbinder {
  private RideLaterDialog target;

  private View edDateView;

  private View btCancelView;

  private View btDoneView;

  @UiThread
  public RideLaterDialog_ViewBinding(final RideLaterDialog target, View source) {
    this.target = target;

    View view;
    // Setting a click listener also makes the date text view clickable, which is what lets a tap
    // on it open the picker through onDate.
    view = Utils.findRequiredView(source, R.id.edDate, "field 'edDate' and method 'onDate'");
    // findRequiredView throws if the id is missing and castView throws if the view has another
    // class, so all three ids must exist with these types.
    target.edDate = Utils.castView(view, R.id.edDate, "field 'edDate'", CustomTextview.class);
    edDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'onCancel'");
    target.btCancel = Utils.castView(view, R.id.btCancel, "field 'btCancel'", CustomTextview.class);
    btCancelView = view;
    // Debounced: taps arriving before the previous click has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btDone, "field 'btDone' and method 'onDone'");
    target.btDone = Utils.castView(view, R.id.btDone, "field 'btDone'", ImageView.class);
    btDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RideLaterDialog target = this.target;
    // Calling unbind twice throws; the listeners are nulled so the three views stop referencing
    // the dialog after its view is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edDate = null;
    target.btCancel = null;
    target.btDone = null;

    edDateView.setOnClickListener(null);
    edDateView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btDoneView.setOnClickListener(null);
    btDoneView = null;
  }
}
