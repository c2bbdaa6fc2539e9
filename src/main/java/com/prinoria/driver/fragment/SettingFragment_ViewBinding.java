/*
 * Binds SettingFragment's views by id and routes clicks on the five text rows to the fragment's
 * onClick. The notification checkbox is bound as a field only; the fragment sets its listener
 * itself. Each clickable view is also kept here so that unbind can detach its listener after
 * clearing the fragment's fields. A lookup fails with an exception when a required id is missing
 * or its view has the wrong type.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomCheckbox;
import com.prinoria.driver.ui.CustomTextview;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Kept so that unbind can still reach these views after the target fields are set to null.
   */
  private View tvChangeLanguageView;
  private View tvLanguageView;
  private View tvChangePasswordView;
  private View tvContactUsView;
  private View tvAboutUsView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id; the message names both the field and the click method that
    // need it.
    view = Utils.findRequiredView(source, R.id.tvChangeLanguage, "field 'tvChangeLanguage' and method 'onClick'");
    target.tvChangeLanguage = Utils.castView(view, R.id.tvChangeLanguage, "field 'tvChangeLanguage'", CustomTextview.class);
    tvChangeLanguageView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another, so a
    // quick double tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLanguage, "field 'tvLanguage' and method 'onClick'");
    target.tvLanguage = Utils.castView(view, R.id.tvLanguage, "field 'tvLanguage'", CustomTextview.class);
    tvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // No click listener is attached here; the fragment wires its own in onActivityCreated.
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tvNotification, "field 'tvNotification'", CustomCheckbox.class);
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "field 'tvChangePassword' and method 'onClick'");
    target.tvChangePassword = Utils.castView(view, R.id.tvChangePassword, "field 'tvChangePassword'", CustomTextview.class);
    tvChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContactUs, "field 'tvContactUs' and method 'onClick'");
    target.tvContactUs = Utils.castView(view, R.id.tvContactUs, "field 'tvContactUs'", CustomTextview.class);
    tvContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAboutUs, "field 'tvAboutUs' and method 'onClick'");
    target.tvAboutUs = Utils.castView(view, R.id.tvAboutUs, "field 'tvAboutUs'", CustomTextview.class);
    tvAboutUsView = view;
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
    SettingFragment target = this.target;
    // A second unbind throws rather than running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call is caught by the check above.
    this.target = null;

    // Drops the fragment's references to the views so they are not held past the destroyed view.
    target.tvChangeLanguage = null;
    target.tvLanguage = null;
    target.tvNotification = null;
    target.tvChangePassword = null;
    target.tvContactUs = null;
    target.tvAboutUs = null;

    // The listeners are removed because each one references the fragment through target; otherwise
    // the views would keep it reachable.
    tvChangeLanguageView.setOnClickListener(null);
    tvChangeLanguageView = null;
    tvLanguageView.setOnClickListener(null);
    tvLanguageView = null;
    tvChangePasswordView.setOnClickListener(null);
    tvChangePasswordView = null;
    tvContactUsView.setOnClickListener(null);
    tvContactUsView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
  }
}
