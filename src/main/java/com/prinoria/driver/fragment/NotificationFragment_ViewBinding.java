package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinoria.driver.R;

/**
 * Sets recycleviewNotification from the inflated view. The lookup throws if the id is missing or
 * the view is not a RecyclerView. No click handlers are bound here.
 */
public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.recycleviewNotification = Utils.findRequiredViewAsType(source, R.id.recycleviewNotification, "field 'recycleviewNotification'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // Unbinding works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewNotification = null;
  }
}
