/*
 * Binds the four edit fields and two buttons of ContactUsFragment and wires the buttons' clicks to
 * the fragment's handlers. The constructor fills the fields and attaches listeners. unbind nulls
 * the fields and detaches those listeners. The clickable views are kept in their own fields so
 * unbind can still reach them after the fragment's references are cleared.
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
import com.prinoria.driver.ui.CustomTextview;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  /**
   * Holds the call button view so its listener can be removed in unbind.
   */
  private View view2131165230;

  private View view2131165247;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    target.edNameContactUs = Utils.findRequiredViewAsType(source, R.id.edNameContactUs, "field 'edNameContactUs'", CustomEdittext.class);
    target.edEmailId = Utils.findRequiredViewAsType(source, R.id.edEmailId, "field 'edEmailId'", CustomEdittext.class);
    target.edSubject = Utils.findRequiredViewAsType(source, R.id.edSubject, "field 'edSubject'", CustomEdittext.class);
    target.edWriteMessage = Utils.findRequiredViewAsType(source, R.id.edWriteMessage, "field 'edWriteMessage'", CustomEdittext.class);
    // Looked up once as a plain View and then cast, because the same instance is needed both for
    // the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.btnCallUs, "field 'btnCallUs' and method 'onViewClicked'");
    target.btnCallUs = Utils.castView(view, R.id.btnCallUs, "field 'btnCallUs'", CustomTextview.class);
    view2131165230 = view;
    // The debouncing listener ignores a click that arrives in quick succession after another, so a
    // double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", CustomButton.class);
    view2131165247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Routes to the fragment's submit handler, which validates and sends the form.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    // A repeat unbind throws here rather than calling setOnClickListener on already-cleared views,
    // which would fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edNameContactUs = null;
    target.edEmailId = null;
    target.edSubject = null;
    target.edWriteMessage = null;
    target.btnCallUs = null;
    target.btnSubmit = null;

    // Detaching the listeners stops a late click from calling into a fragment whose fields are now
    // null.
    view2131165230.setOnClickListener(null);
    view2131165230 = null;
    view2131165247.setOnClickListener(null);
    view2131165247 = null;
  }
}
