/*
 * Binds the views of a sign-up layout to fields of a SignUpFragment and sends their taps to the
 * fragment's handlers. The constructor finds each required view by id inside the given source
 * view, casts it to the field's type and assigns it. Seven of those views also get a debouncing
 * click listener and are kept in private fields. unbind undoes this: it clears the target
 * reference, nulls every bound field and detaches each stored listener, and it may run only once
 * per instance.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private SignUpFragment target;

  /**
   * Views that carry a click listener, kept so unbind can detach the listener after the fragment's
   * own fields have been cleared.
   */
  private View clickableUserProfile;
  private View clickableLogin;
  private View clickableCountryCode;
  private View clickableLocation;
  private View clickableSetCurrent;
  private View clickableSubmit;
  private View clickableLoginClick;

  /**
   * Each lookup goes through Utils.findRequiredView or findRequiredViewAsType, which fail if the
   * id is missing from source or the view has another type. The quoted text names the field and
   * method for that failure message.
   */
  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found as a plain View, then cast for the field, stored and given a
    // listener. The same local variable is reused for every such view.
    view = Utils.findRequiredView(source, R.id.ivUserProfile, "field 'ivUserProfile' and method 'onClick'");
    target.ivUserProfile = Utils.castView(view, R.id.ivUserProfile, "field 'ivUserProfile'", ImageView.class);
    clickableUserProfile = view;
    // DebouncingOnClickListener forwards a tap to doClick but suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", CustomTextview.class);
    clickableLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layoutLogin, "field 'layoutLogin'", LinearLayout.class);
    target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tvSignUp, "field 'tvSignUp'", CustomTextview.class);
    target.layoutSignup = Utils.findRequiredViewAsType(source, R.id.layoutSignup, "field 'layoutSignup'", LinearLayout.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", CustomEdittext.class);
    target.edEmailAddress = Utils.findRequiredViewAsType(source, R.id.edEmailAddress, "field 'edEmailAddress'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.edCountryCode, "field 'edCountryCode' and method 'onClick'");
    target.edCountryCode = Utils.castView(view, R.id.edCountryCode, "field 'edCountryCode'", CustomEdittext.class);
    clickableCountryCode = view;
    // Unlike the other listeners, this one calls the fragment's no-argument onClick, so the tapped
    // view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.edPhoneNo = Utils.findRequiredViewAsType(source, R.id.edPhoneNo, "field 'edPhoneNo'", CustomEdittext.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinnerCountry'", Spinner.class);
    target.spinnerState = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'spinnerState'", Spinner.class);
    target.spinnerCity = Utils.findRequiredViewAsType(source, R.id.spinner_city, "field 'spinnerCity'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.edLocation, "field 'edLocation' and method 'onClic'");
    target.edLocation = Utils.castView(view, R.id.edLocation, "field 'edLocation'", CustomEdittext.class);
    clickableLocation = view;
    // The location field and the set-current text both go to onClic, a handler separate from the
    // onClick used by the other clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClic(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetCurrent, "field 'tvSetCurrent' and method 'onClic'");
    target.tvSetCurrent = Utils.castView(view, R.id.tvSetCurrent, "field 'tvSetCurrent'", CustomTextview.class);
    clickableSetCurrent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClic(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubmit, "field 'ivSubmit' and method 'onClick'");
    target.ivSubmit = Utils.castView(view, R.id.ivSubmit, "field 'ivSubmit'", FrameLayout.class);
    clickableSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginClick, "field 'tvLoginClick' and method 'onClick'");
    target.tvLoginClick = Utils.castView(view, R.id.tvLoginClick, "field 'tvLoginClick'", CustomTextview.class);
    clickableLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Overriders must call this method. It copies target into a local before nulling the field. A
   * second call then finds null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, so the fragment no longer references these
    // views.
    target.ivUserProfile = null;
    target.tvLogin = null;
    target.layoutLogin = null;
    target.tvSignUp = null;
    target.layoutSignup = null;
    target.edName = null;
    target.edEmailAddress = null;
    target.edCountryCode = null;
    target.edPhoneNo = null;
    target.spinnerCountry = null;
    target.spinnerState = null;
    target.spinnerCity = null;
    target.edLocation = null;
    target.tvSetCurrent = null;
    target.ivSubmit = null;
    target.tvLoginClick = null;

    // Removing each listener stops later taps on these views from reaching the fragment. All seven
    // stored views are non-null here, because a completed constructor sets every one of them.
    clickableUserProfile.setOnClickListener(null);
    clickableUserProfile = null;
    clickableLogin.setOnClickListener(null);
    clickableLogin = null;
    clickableCountryCode.setOnClickListener(null);
    clickableCountryCode = null;
    clickableLocation.setOnClickListener(null);
    clickableLocation = null;
    clickableSetCurrent.setOnClickListener(null);
    clickableSetCurrent = null;
    clickableSubmit.setOnClickListener(null);
    clickableSubmit = null;
    clickableLoginClick.setOnClickListener(null);
    clickableLoginClick = null;
  }
}
