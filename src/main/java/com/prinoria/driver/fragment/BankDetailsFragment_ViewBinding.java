/*
 * Binds the bank details screen's views to the fragment's fields, wires its three clickable views
 * to the fragment's handlers, and undoes all of it on unbind. The constructor looks up each view
 * by id in the inflated layout and fails if any view is absent or of the wrong type. Clicks go
 * through ButterKnife's debouncing listener, so quick repeated taps trigger the handler once. The
 * views that carry listeners are kept in fields so that unbind can remove those listeners again.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;

public class BankDetailsFragment_ViewBinding implements Unbinder {
  private BankDetailsFragment target;

  private View ivBackView;
  private View ivDoneView;
  private View tvSkipView;

  @UiThread
  public BankDetailsFragment_ViewBinding(final BankDetailsFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the view is missing, and it
    // names both the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edBankName = Utils.findRequiredViewAsType(source, R.id.edBankName, "field 'edBankName'", CustomEdittext.class);
    target.edAcHolderName = Utils.findRequiredViewAsType(source, R.id.edAcHolderName, "field 'edAcHolderName'", CustomEdittext.class);
    target.edAcNumber = Utils.findRequiredViewAsType(source, R.id.edAcNumber, "field 'edAcNumber'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.ivDone, "field 'ivDone' and method 'onClick'");
    target.ivDone = Utils.castView(view, R.id.ivDone, "field 'ivDone'", FrameLayout.class);
    ivDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The done view calls the no-argument onClick, while the skip view calls the overload that
        // takes the clicked View.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'onClick'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", CustomTextview.class);
    tvSkipView = view;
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
    BankDetailsFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.toolbar = null;
    target.edBankName = null;
    target.edAcHolderName = null;
    target.edAcNumber = null;
    target.ivDone = null;
    target.tvSkip = null;

    // Listeners are removed from the stored views so that the views no longer reach the fragment
    // through them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDoneView.setOnClickListener(null);
    ivDoneView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
