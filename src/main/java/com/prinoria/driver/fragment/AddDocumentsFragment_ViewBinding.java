/*
 * Wires AddDocumentsFragment to its layout. The constructor looks up four views by id into the
 * fragment's fields and routes clicks on the submit and back images to onClick and onBackClick.
 * unbind reverses this by nulling the fields and removing both listeners, and it may run only
 * once.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;

public class AddDocumentsFragment_ViewBinding implements Unbinder {
  private AddDocumentsFragment target;

  private View ivSubmitView;
  private View ivBackView;

  @UiThread
  public AddDocumentsFragment_ViewBinding(final AddDocumentsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.recycleviewDocument = Utils.findRequiredViewAsType(source, R.id.recycleviewDocument, "field 'recycleviewDocument'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivSubmit, "field 'ivSubmit' and method 'onClick'");
    target.ivSubmit = Utils.castView(view, R.id.ivSubmit, "field 'ivSubmit'", ImageView.class);
    // The clicked views are kept so unbind can later detach their listeners.
    ivSubmitView = view;
    // The debouncing listener ignores a second tap that comes before the first has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDocumentsFragment target = this.target;
    // Clearing target first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewDocument = null;
    target.ivSubmit = null;
    target.ivBack = null;
    target.toolbar = null;

    ivSubmitView.setOnClickListener(null);
    ivSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
