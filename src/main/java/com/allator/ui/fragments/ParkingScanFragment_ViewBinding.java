/*
 * Connects ParkingScanFragment's scan-skip button and back image to its passScan and back methods
 * through debouncing click listeners. Both views are kept so unbind can remove the listeners, and
 * no view fields are injected into the fragment.
 */
package com.allator.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class ParkingScanFragment_ViewBinding implements Unbinder {
  private ParkingScanFragment target;

  private View viewButtonPassScan;

  private View viewImageViewBack;

  @UiThread
  public ParkingScanFragment_ViewBinding(final ParkingScanFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonPassScan, "method 'passScan'");
    viewButtonPassScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'back'");
    viewImageViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment, so the
    // views no longer keep it reachable.
    viewButtonPassScan.setOnClickListener(null);
    viewButtonPassScan = null;
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
  }
}
