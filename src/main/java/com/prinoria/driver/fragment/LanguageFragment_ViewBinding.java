/*
 * Binds LanguageFragment's two check boxes and two rows to the layout, sending both rows' clicks
 * to the fragment's onClick(View), which tells them apart by id. unbind clears the four fields and
 * both row listeners, and it can run only once.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;

public class LanguageFragment_ViewBinding implements Unbinder {
  private LanguageFragment target;

  /**
   * Row views kept so unbind can detach their click listeners; the check boxes get no listener
   * here.
   */
  private View LinearEnglishView;

  private View LinearFrenchView;

  @UiThread
  public LanguageFragment_ViewBinding(final LanguageFragment target, View source) {
    this.target = target;

    View view;
    target.CbEnglish = Utils.findRequiredViewAsType(source, R.id.CbEnglish, "field 'CbEnglish'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.LinearEnglish, "field 'LinearEnglish' and method 'onClick'");
    target.LinearEnglish = Utils.castView(view, R.id.LinearEnglish, "field 'LinearEnglish'", LinearLayout.class);
    LinearEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This debounce drops repeat taps only until the main thread re-enables it; the fragment
        // adds its own one-second guard on top.
        target.onClick(p0);
      }
    });
    target.CbFrench = Utils.findRequiredViewAsType(source, R.id.CbFrench, "field 'CbFrench'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.LinearFrench, "field 'LinearFrench' and method 'onClick'");
    target.LinearFrench = Utils.castView(view, R.id.LinearFrench, "field 'LinearFrench'", LinearLayout.class);
    LinearFrenchView = view;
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
    LanguageFragment target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CbEnglish = null;
    target.LinearEnglish = null;
    target.CbFrench = null;
    target.LinearFrench = null;

    LinearEnglishView.setOnClickListener(null);
    LinearEnglishView = null;
    LinearFrenchView.setOnClickListener(null);
    LinearFrenchView = null;
  }
}
