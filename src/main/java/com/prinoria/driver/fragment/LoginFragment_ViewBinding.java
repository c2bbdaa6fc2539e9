/*
 * Connects LoginFragment's views to its fields and click handlers, and undoes that in unbind. The
 * constructor looks up each required view in source by id and casts it into the matching field.
 * Each of the five clickable views gets a DebouncingOnClickListener: four pass the tapped view to
 * onClick(View), and tvForgot calls the no-argument onClick(). The clickable views are also kept
 * in private fields so unbind can remove their listeners. unbind may run only once; it clears the
 * target, nulls every bound field and detaches each listener.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private LoginFragment target;

  /**
   * Holds the tvLogin view only so unbind can remove its listener; the other view fields play the
   * same role for their views.
   */
  private View view2131165581;

  private View view2131165602;

  private View view2131165366;

  private View view2131165603;

  private View view2131165575;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source lacks the id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    view2131165581 = view;
    // The debouncing listener forwards the tapped view, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSignUp, "field 'tvSignUp' and method 'onClick'");
    target.tvSignUp = Utils.castView(view, R.id.tvSignUp, "field 'tvSignUp'", TextView.class);
    view2131165602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two edit texts have no click handler, so they are looked up and cast in one step and are
    // not kept for unbind.
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.edUserName, "field 'edUserName'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.edPassword, "field 'edPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSubmit, "field 'ivSubmit' and method 'onClick'");
    target.ivSubmit = Utils.castView(view, R.id.ivSubmit, "field 'ivSubmit'", ImageView.class);
    view2131165366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSignUpClick, "field 'tvSignUpClick' and method 'onClick'");
    target.tvSignUpClick = Utils.castView(view, R.id.tvSignUpClick, "field 'tvSignUpClick'", TextView.class);
    view2131165603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgot, "field 'tvForgot' and method 'onClick'");
    target.tvForgot = Utils.castView(view, R.id.tvForgot, "field 'tvForgot'", TextView.class);
    view2131165575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tvForgot is wired to the no-argument onClick rather than the switch version.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws instead of touching listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.tvLogin = null;
    target.tvSignUp = null;
    target.edUserName = null;
    target.edPassword = null;
    target.ivSubmit = null;
    target.tvSignUpClick = null;
    target.tvForgot = null;

    // Each listener holds the target fragment, so removing them releases it from the views.
    view2131165581.setOnClickListener(null);
    view2131165581 = null;
    view2131165602.setOnClickListener(null);
    view2131165602 = null;
    view2131165366.setOnClickListener(null);
    view2131165366 = null;
    view2131165603.setOnClickListener(null);
    view2131165603 = null;
    view2131165575.setOnClickListener(null);
    view2131165575 = null;
  }
}
