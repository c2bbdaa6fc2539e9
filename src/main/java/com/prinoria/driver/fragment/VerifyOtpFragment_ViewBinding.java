/*
 * Binds the OTP verification layout to the fragment. The constructor looks up six required views
 * by id and casts each to its field type. It attaches debouncing click listeners to the resend and
 * send views, and both forward to onClick(View). unbind clears those fields and listeners and may
 * run only once, because a second call throws.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;

public class VerifyOtpFragment_ViewBinding implements Unbinder {

  private VerifyOtpFragment target;

  /**
   * Kept so unbind can remove the listeners after the fragment's own fields have been nulled.
   */
  private View btnReSendView;
  private View btnSendView;

  @UiThread
  public VerifyOtpFragment_ViewBinding(final VerifyOtpFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the layout lacks this id or the view is not
    // of the given class.
    target.imageViewMenu = Utils
        .findRequiredViewAsType(source, R.id.imageViewMenu, "field 'imageViewMenu'",
            ImageView.class);
    target.toolBarTitle = Utils
        .findRequiredViewAsType(source, R.id.toolBarTitle, "field 'toolBarTitle'",
            CustomTextview.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.edVerifyPin = Utils
        .findRequiredViewAsType(source, R.id.edVerifyPin, "field 'edVerifyPin'",
            CustomEdittext.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnReSend, "field 'btnReSend' and method 'onClick'");
    target.btnReSend = Utils.castView(view, R.id.btnReSend, "field 'btnReSend'", CustomTextview.class);
    btnReSendView = view;
    // Both listeners pass the clicked view, so the shared onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", CustomButton.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyOtpFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields are cleared makes any later unbind fail at the check above.
    this.target = null;

    target.imageViewMenu = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.edVerifyPin = null;
    target.btnReSend = null;
    target.btnSend = null;

    // Removing the listeners drops each view's reference to the fragment, which the anonymous
    // listener classes captured.
    btnReSendView.setOnClickListener(null);
    btnReSendView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
