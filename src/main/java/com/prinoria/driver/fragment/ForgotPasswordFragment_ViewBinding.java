/*
 * Connects ForgotPasswordFragment's view fields to the inflated layout and sends clicks on the
 * cancel and send views to its onClick. The constructor resolves each required view and fails if
 * an id is absent or has the wrong type. It keeps the two clickable views so unbind can remove
 * their listeners. unbind nulls every field and may run only once.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomRadiButton;
import com.prinoria.driver.ui.CustomTextview;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Holds the cancel view so unbind can clear its click listener.
   */
  private View view2131165231;

  /**
   * Holds the send view so unbind can clear its click listener.
   */
  private View view2131165245;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.imageViewMenu = Utils.findRequiredViewAsType(source, R.id.imageViewMenu, "field 'imageViewMenu'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolBarTitle, "field 'toolBarTitle'", CustomTextview.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.rbPhone = Utils.findRequiredViewAsType(source, R.id.rbPhone, "field 'rbPhone'", CustomRadiButton.class);
    target.rdEmail = Utils.findRequiredViewAsType(source, R.id.rdEmail, "field 'rdEmail'", CustomRadiButton.class);
    target.rgForgot = Utils.findRequiredViewAsType(source, R.id.rgForgot, "field 'rgForgot'", RadioGroup.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.edPhone, "field 'edPhone'", CustomEdittext.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layoutPhone, "field 'layoutPhone'", LinearLayout.class);
    target.edEmailId = Utils.findRequiredViewAsType(source, R.id.edEmailId, "field 'edEmailId'", CustomEdittext.class);
    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layoutEmail, "field 'layoutEmail'", LinearLayout.class);
    // A single lookup serves both the field, through castView, and the click listener set just
    // after.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", CustomTextview.class);
    view2131165231 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current click's
    // handling has passed through the main loop, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which lets the fragment's onClick switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", CustomButton.class);
    view2131165245 = view;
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
    ForgotPasswordFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewMenu = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.rbPhone = null;
    target.rdEmail = null;
    target.rgForgot = null;
    target.edPhone = null;
    target.layoutPhone = null;
    target.edEmailId = null;
    target.layoutEmail = null;
    target.btnCancel = null;
    target.btnSend = null;

    // The listeners capture target, so removing them stops the views from holding the fragment
    // after unbind.
    view2131165231.setOnClickListener(null);
    view2131165231 = null;
    view2131165245.setOnClickListener(null);
    view2131165245 = null;
  }
}
