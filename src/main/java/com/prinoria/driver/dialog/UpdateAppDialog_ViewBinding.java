/*
 * Binds views from an inflated source into an UpdateAppDialog's fields and sends clicks on the
 * update button and the close icon to the dialog's one onViewClicked handler. The constructor
 * looks up and casts each required view. unbind() clears those fields and detaches both listeners,
 * and it can run only once.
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
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomTextview;

public class UpdateAppDialog_ViewBinding implements Unbinder {
  private UpdateAppDialog target;

  /**
   * Keeps the raw button view so unbind can detach its listener even after the target's fields are
   * nulled.
   */
  private View btnUpdateView;
  private View btcloseView;

  @UiThread
  public UpdateAppDialog_ViewBinding(final UpdateAppDialog target, View source) {
    this.target = target;

    target.textViewHeading = Utils.findRequiredViewAsType(source, R.id.textViewHeading, "field 'textViewHeading'", CustomTextview.class);
    target.textviewMessage = Utils.findRequiredViewAsType(source, R.id.textviewMessage, "field 'textviewMessage'", CustomTextview.class);
    target.textViewMessageContent = Utils.findRequiredViewAsType(source, R.id.textViewMessageContent, "field 'textViewMessageContent'", CustomTextview.class);
    View view;
    // findRequiredView fails if the id is absent from source; the description names the field and
    // method for that failure message.
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", CustomButton.class);
    btnUpdateView = view;
    // The debouncing listener ignores a click that arrives before the previous one is handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons share this handler, so onViewClicked has to tell them apart by the clicked
        // view.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btclose, "field 'btclose' and method 'onViewClicked'");
    target.btclose = Utils.castView(view, R.id.btclose, "field 'btclose'", ImageView.class);
    btcloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAppDialog target = this.target;
    // A second call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeading = null;
    target.textviewMessage = null;
    target.textViewMessageContent = null;
    target.btnUpdate = null;
    target.btclose = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btcloseView.setOnClickListener(null);
    btcloseView = null;
  }
}
