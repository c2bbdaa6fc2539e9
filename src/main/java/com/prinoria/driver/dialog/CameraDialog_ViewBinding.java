/*
 * Connects CameraDialog's two buttons to its fields and click handlers. The constructor looks up
 * each required view, stores it in the dialog and in its own field, and installs a debounced
 * listener; unbind reverses this exactly once.
 */
package com.prinoria.driver.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinoria.driver.R;

public class CameraDialog_ViewBinding implements Unbinder {
  private CameraDialog target;

  private View buttonCameraView;

  private View buttonGalleryView;

  @UiThread
  public CameraDialog_ViewBinding(final CameraDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // view is not a Button, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.buttonCamera, "field 'buttonCamera' and method 'onCameraCall'");
    target.buttonCamera = Utils.castView(view, R.id.buttonCamera, "field 'buttonCamera'", Button.class);
    buttonCameraView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so a quick double tap runs onCameraCall once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonGallery, "field 'buttonGallery' and method 'onGalleryCall'");
    target.buttonGallery = Utils.castView(view, R.id.buttonGallery, "field 'buttonGallery'", Button.class);
    buttonGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryCall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraDialog target = this.target;
    // A second unbind throws; clearing the listeners stops the views from holding the dialog after
    // its view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonCamera = null;
    target.buttonGallery = null;

    buttonCameraView.setOnClickListener(null);
    buttonCameraView = null;
    buttonGalleryView.setOnClickListener(null);
    buttonGalleryView = null;
  }
}
