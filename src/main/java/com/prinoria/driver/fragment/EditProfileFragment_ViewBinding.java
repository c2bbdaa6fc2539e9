/*
 * Binds an EditProfileFragment's image views, edit texts, country, state and city spinners and
 * buttons to views found under a root view. The constructor looks up and casts every view by id,
 * and routes clicks on imageadd and btnUpdate to onClick(View) and clicks on edLocation and
 * tvSetCurrent to onClic(View). The four clickable views are kept in this object's View fields so
 * unbind can remove their listeners; unbind also nulls the fragment's fields and throws if
 * repeated.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind so a second unbind is rejected.
   */
  private EditProfileFragment target;

  private View view2131689726;

  private View view2131689707;

  private View view2131689735;

  private View view2131689738;

  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    // The plain View is fetched first so it can be cast into imageadd and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.imageadd, "field 'imageadd' and method 'onClick'");
    target.imageadd = Utils.castView(view, R.id.imageadd, "field 'imageadd'", ImageView.class);
    view2131689726 = view;
    // The debounced listener ignores repeat taps until the main thread re-enables clicks, then
    // forwards the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edNameEdit = Utils.findRequiredViewAsType(source, R.id.edNameEdit, "field 'edNameEdit'", CustomEdittext.class);
    target.edEmailAddress = Utils.findRequiredViewAsType(source, R.id.edEmailAddress, "field 'edEmailAddress'", CustomEdittext.class);
    target.edPhoneCode = Utils.findRequiredViewAsType(source, R.id.edPhoneCode, "field 'edPhoneCode'", CustomEdittext.class);
    target.edPhoneNo = Utils.findRequiredViewAsType(source, R.id.edPhoneNo, "field 'edPhoneNo'", CustomEdittext.class);
    target.spinnerCountryEdit = Utils.findRequiredViewAsType(source, R.id.spinner_countryEdit, "field 'spinnerCountryEdit'", Spinner.class);
    target.spinnerStateEdit = Utils.findRequiredViewAsType(source, R.id.spinner_stateEdit, "field 'spinnerStateEdit'", Spinner.class);
    target.spinnerCityEdit = Utils.findRequiredViewAsType(source, R.id.spinner_cityEdit, "field 'spinnerCityEdit'", Spinner.class);
    // edLocation and tvSetCurrent go to the separate onClic handler, not onClick, so their taps
    // are handled apart from imageadd and btnUpdate.
    view = Utils.findRequiredView(source, R.id.edLocation, "field 'edLocation' and method 'onClic'");
    target.edLocation = Utils.castView(view, R.id.edLocation, "field 'edLocation'", CustomEdittext.class);
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetCurrent, "field 'tvSetCurrent' and method 'onClic'");
    target.tvSetCurrent = Utils.castView(view, R.id.tvSetCurrent, "field 'tvSetCurrent'", CustomTextview.class);
    view2131689738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", CustomButton.class);
    view2131689707 = view;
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
    EditProfileFragment target = this.target;
    // Repeated unbind throws here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the edit texts, spinners and buttons
    // so the view tree can be freed.
    target.ivProfile = null;
    target.imageadd = null;
    target.edNameEdit = null;
    target.edEmailAddress = null;
    target.edPhoneCode = null;
    target.edPhoneNo = null;
    target.spinnerCountryEdit = null;
    target.spinnerStateEdit = null;
    target.spinnerCityEdit = null;
    target.edLocation = null;
    target.tvSetCurrent = null;
    target.btnUpdate = null;

    // Each listener captured the fragment, so clearing them stops taps after unbind from reaching
    // onClick or onClic.
    view2131689726.setOnClickListener(null);
    view2131689726 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689738.setOnClickListener(null);
    view2131689738 = null;
    view2131689707.setOnClickListener(null);
    view2131689707 = null;
  }
}
