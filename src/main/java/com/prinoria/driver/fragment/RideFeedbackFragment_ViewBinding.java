/*
 * Binds RideFeedbackFragment's annotated fields to views under a root view. It routes taps on the
 * title box and on both buttons to the fragment's single onClick(View), which tells them apart by
 * view id. unbind clears the fields and detaches the three listeners, and it may run only once.
 * Every lookup is required, so a layout without one of these ids, or with a view of a different
 * type, fails at construction.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;

public class RideFeedbackFragment_ViewBinding implements Unbinder {
  private RideFeedbackFragment target;

  /**
   * The three click-bound views are kept so that unbind can remove their listeners.
   */
  private View view2131165309;

  private View view2131165236;

  private View view2131165247;

  @UiThread
  public RideFeedbackFragment_ViewBinding(final RideFeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", CustomTextview.class);
    target.ratingFeedBack = Utils.findRequiredViewAsType(source, R.id.ratingFeedBack, "field 'ratingFeedBack'", RatingBar.class);
    // edTitle is bound both as a field and as a click source. Tapping the title box therefore
    // reaches onClick, which opens the title picker.
    view = Utils.findRequiredView(source, R.id.edTitle, "field 'edTitle' and method 'onClick'");
    target.edTitle = Utils.castView(view, R.id.edTitle, "field 'edTitle'", CustomEdittext.class);
    view2131165309 = view;
    // A debouncing listener drops a click that arrives while an earlier one is still pending, so a
    // double tap opens one picker and sends one rating.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no listeners, so a plain typed lookup is enough.
    target.edTitlenew = Utils.findRequiredViewAsType(source, R.id.edTitlenew, "field 'edTitlenew'", CustomEdittext.class);
    target.layoutOther = Utils.findRequiredViewAsType(source, R.id.layoutOther, "field 'layoutOther'", LinearLayout.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.edComment, "field 'edComment'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btnNoThanks, "field 'btnNoThanks' and method 'onClick'");
    target.btnNoThanks = Utils.castView(view, R.id.btnNoThanks, "field 'btnNoThanks'", CustomButton.class);
    view2131165236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", CustomButton.class);
    view2131165247 = view;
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
    RideFeedbackFragment target = this.target;
    // this.target is cleared before the fields, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserProfile = null;
    target.tvUserName = null;
    target.ratingFeedBack = null;
    target.edTitle = null;
    target.edTitlenew = null;
    target.layoutOther = null;
    target.edComment = null;
    target.btnNoThanks = null;
    target.btnSubmit = null;

    // Removing each listener releases the anonymous classes' references to the fragment.
    view2131165309.setOnClickListener(null);
    view2131165309 = null;
    view2131165236.setOnClickListener(null);
    view2131165236 = null;
    view2131165247.setOnClickListener(null);
    view2131165247 = null;
  }
}
