/*
 * Connects InVoiceFragment's annotated fields to the inflated invoice layout and routes the OK
 * button's clicks to the fragment. The constructor looks up each view by id and fails fast if one
 * is missing or of the wrong class. unbind clears all fields and detaches the single click
 * listener, and it can run only once per binding.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomTextview;

public class InVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check at the start of unbind uses it to reject a second call.
   */
  private InVoiceFragment target;

  /**
   * The OK view is kept because it is the only one given a listener, which unbind must remove.
   */
  private View btnOKView;

  @UiThread
  public InVoiceFragment_ViewBinding(final InVoiceFragment target, View source) {
    this.target = target;

    View view;
    target.ivPickUpLocation = Utils.findRequiredViewAsType(source, R.id.ivPickUpLocation, "field 'ivPickUpLocation'", ImageView.class);
    target.pickup = Utils.findRequiredViewAsType(source, R.id.pickup, "field 'pickup'", CustomTextview.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.dropOff = Utils.findRequiredViewAsType(source, R.id.dropOff, "field 'dropOff'", CustomTextview.class);
    target.txtViewTime = Utils.findRequiredViewAsType(source, R.id.txtViewTime, "field 'txtViewTime'", CustomTextview.class);
    target.txtViewDistance = Utils.findRequiredViewAsType(source, R.id.txtViewDistance, "field 'txtViewDistance'", CustomTextview.class);
    target.txtViewDriverName = Utils.findRequiredViewAsType(source, R.id.txtViewDriverName, "field 'txtViewDriverName'", CustomTextview.class);
    target.txtViewCarType = Utils.findRequiredViewAsType(source, R.id.txtViewCarType, "field 'txtViewCarType'", CustomTextview.class);
    target.txtViewFareAmount = Utils.findRequiredViewAsType(source, R.id.txtViewFareAmount, "field 'txtViewFareAmount'", CustomTextview.class);
    target.txtViewDiscount = Utils.findRequiredViewAsType(source, R.id.txtViewDiscount, "field 'txtViewDiscount'", CustomTextview.class);
    target.txtViewPromoCodeLabel = Utils.findRequiredViewAsType(source, R.id.txtViewPromoCodeLabel, "field 'txtViewPromoCodeLabel'", CustomTextview.class);
    target.txtViewPromoCode = Utils.findRequiredViewAsType(source, R.id.txtViewPromoCode, "field 'txtViewPromoCode'", CustomTextview.class);
    target.txtViewFare = Utils.findRequiredViewAsType(source, R.id.txtViewFare, "field 'txtViewFare'", CustomTextview.class);
    target.txtViewFareDummy = Utils.findRequiredViewAsType(source, R.id.txtViewFareDummy, "field 'txtViewFareDummy'", CustomTextview.class);
    // findRequiredView and castView are split here so the same view object can be stored in the
    // field and also given a listener. The description names both uses for the error message if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'onClick'");
    target.btnOK = Utils.castView(view, R.id.btnOK, "field 'btnOK'", CustomButton.class);
    btnOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing wrapper ignores a second click delivered before the first has been
        // handled, then calls the fragment's no-argument onClick.
        target.onClick();
      }
    });
    target.textViewSurge = Utils.findRequiredViewAsType(source, R.id.textViewSurge, "field 'textViewSurge'", CustomTextview.class);
    target.txtViewWalletAmount = Utils.findRequiredViewAsType(source, R.id.txtViewWalletAmount, "field 'txtViewWalletAmount'", CustomTextview.class);
    target.layoutWallet = Utils.findRequiredViewAsType(source, R.id.layoutWallet, "field 'layoutWallet'", LinearLayout.class);
    // lineWallet is a plain View, so no type cast is needed.
    target.lineWallet = Utils.findRequiredView(source, R.id.lineWallet, "field 'lineWallet'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so this.target can be nulled before the fields are cleared.
    InVoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPickUpLocation = null;
    target.pickup = null;
    target.imageView = null;
    target.dropOff = null;
    target.txtViewTime = null;
    target.txtViewDistance = null;
    target.txtViewDriverName = null;
    target.txtViewCarType = null;
    target.txtViewFareAmount = null;
    target.txtViewDiscount = null;
    target.txtViewPromoCodeLabel = null;
    target.txtViewPromoCode = null;
    target.txtViewFare = null;
    target.txtViewFareDummy = null;
    target.btnOK = null;
    target.textViewSurge = null;
    target.txtViewWalletAmount = null;
    target.layoutWallet = null;
    target.lineWallet = null;

    // Removing the listener stops the button from calling into a fragment whose fields are now
    // null.
    btnOKView.setOnClickListener(null);
    btnOKView = null;
  }
}
