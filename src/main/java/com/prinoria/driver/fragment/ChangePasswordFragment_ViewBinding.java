/*
 * Binds ChangePasswordFragment's three text fields and two buttons from the inflated view. Both
 * button taps go through debounced listeners to the fragment's onClick, which tells them apart by
 * view id. unbind nulls every field and detaches both listeners, and it throws if it is called a
 * second time.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * The cancel button view, held so unbind can detach its listener.
   */
  private View view2131165231;

  private View view2131165232;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, so the layout must contain all five views.
    target.edCurrentPassword = Utils.findRequiredViewAsType(source, R.id.edCurrentPassword, "field 'edCurrentPassword'", CustomEdittext.class);
    target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.edNewPassword, "field 'edNewPassword'", CustomEdittext.class);
    target.edConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edConfirmPassword, "field 'edConfirmPassword'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", CustomButton.class);
    view2131165231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both buttons call the same onClick, and the fragment's switch on view id decides between
    // cancel and change.
    view = Utils.findRequiredView(source, R.id.btnChange, "field 'btnChange' and method 'onClick'");
    target.btnChange = Utils.castView(view, R.id.btnChange, "field 'btnChange'", CustomButton.class);
    view2131165232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edCurrentPassword = null;
    target.edNewPassword = null;
    target.edConfirmPassword = null;
    target.btnCancel = null;
    target.btnChange = null;

    view2131165231.setOnClickListener(null);
    view2131165231 = null;
    view2131165232.setOnClickListener(null);
    view2131165232 = null;
  }
}
