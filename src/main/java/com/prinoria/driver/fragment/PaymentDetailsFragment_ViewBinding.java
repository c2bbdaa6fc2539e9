/*
 * Connects PaymentDetailsFragment's annotated fields to views found under a root view, routes taps
 * on the update button to its onClick, and undoes all of this in unbind. The constructor needs
 * every view to be present with the declared type, because ButterKnife's required lookups throw
 * otherwise. Unbind may run only once.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;

public class PaymentDetailsFragment_ViewBinding implements Unbinder {
  private PaymentDetailsFragment target;

  /**
   * Holds the update button so that unbind can remove its click listener.
   */
  private View view2131165248;

  @UiThread
  public PaymentDetailsFragment_ViewBinding(final PaymentDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.ivWallet, "field 'ivWallet'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", CustomTextview.class);
    target.edBankName = Utils.findRequiredViewAsType(source, R.id.edBankName, "field 'edBankName'", CustomEdittext.class);
    target.edAcHolderName = Utils.findRequiredViewAsType(source, R.id.edAcHolderName, "field 'edAcHolderName'", CustomEdittext.class);
    target.edAcNumber = Utils.findRequiredViewAsType(source, R.id.edAcNumber, "field 'edAcNumber'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", CustomButton.class);
    view2131165248 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDetailsFragment target = this.target;
    // The target is cleared first, so a second call to unbind fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWallet = null;
    target.tvPrice = null;
    target.edBankName = null;
    target.edAcHolderName = null;
    target.edAcNumber = null;
    target.btnUpdate = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    view2131165248.setOnClickListener(null);
    view2131165248 = null;
  }
}
