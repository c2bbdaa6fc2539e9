/*
 * Binds MyRidesFragment's two tab labels, two tab layouts and the ViewPager from the inflated
 * view, and wires both layouts to onClick(View) through debouncing listeners. The two clickable
 * layouts are also kept in private fields so unbind can detach their listeners. unbind runs only
 * once: it clears the target, nulls all five fields and removes both listeners.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomTextview;

public class MyRidesFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MyRidesFragment target;

  /**
   * Holds layoutFeture so its listener can be removed; the next field does the same for
   * layoutpast.
   */
  private View view2131165371;

  private View view2131165382;

  @UiThread
  public MyRidesFragment_ViewBinding(final MyRidesFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent, so the layout must contain all five views.
    target.textviewFuture = Utils.findRequiredViewAsType(source, R.id.textviewFuture, "field 'textviewFuture'", CustomTextview.class);
    view = Utils.findRequiredView(source, R.id.layoutFeture, "field 'layoutFeture' and method 'onClick'");
    target.layoutFeture = Utils.castView(view, R.id.layoutFeture, "field 'layoutFeture'", LinearLayout.class);
    view2131165371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textviewPast = Utils.findRequiredViewAsType(source, R.id.textviewPast, "field 'textviewPast'", CustomTextview.class);
    view = Utils.findRequiredView(source, R.id.layoutpast, "field 'layoutpast' and method 'onClick'");
    target.layoutpast = Utils.castView(view, R.id.layoutpast, "field 'layoutpast'", LinearLayout.class);
    view2131165382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpRideList = Utils.findRequiredViewAsType(source, R.id.vpRideList, "field 'vpRideList'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRidesFragment target = this.target;
    // A second unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textviewFuture = null;
    target.layoutFeture = null;
    target.textviewPast = null;
    target.layoutpast = null;
    target.vpRideList = null;

    // Removing the listeners drops their reference to the fragment.
    view2131165371.setOnClickListener(null);
    view2131165371 = null;
    view2131165382.setOnClickListener(null);
    view2131165382 = null;
  }
}
