/*
 * Binds ParkingStoreNumFragment's title image and four wheel pickers into the fragment's fields.
 * Taps on the park text and the back image are routed to park and back through debouncing
 * listeners. The pickers must exist in the layout with these ids and types, or construction throws
 * before any listener is set. unbind clears the fragment's fields and the listeners, and it can
 * run only once.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.allator.R;

public class ParkingStoreNumFragment_ViewBinding implements Unbinder {
  private ParkingStoreNumFragment target;

  private View viewTextViewPark;

  private View viewImageViewBack;

  @UiThread
  public ParkingStoreNumFragment_ViewBinding(final ParkingStoreNumFragment target, View source) {
    this.target = target;

    View view;
    // The fields are assigned before any listener exists, so park cannot run with unset pickers
    // while this binding is live.
    target.imageViewTitle = Utils.findRequiredViewAsType(source, R.id.imageViewTitle, "field 'imageViewTitle'", ImageView.class);
    target.pickerLevel = Utils.findRequiredViewAsType(source, R.id.pickerLevel, "field 'pickerLevel'", WheelPicker.class);
    target.pickerLetter = Utils.findRequiredViewAsType(source, R.id.pickerLetter, "field 'pickerLetter'", WheelPicker.class);
    target.pickerNum1 = Utils.findRequiredViewAsType(source, R.id.pickerNum1, "field 'pickerNum1'", WheelPicker.class);
    target.pickerNum2 = Utils.findRequiredViewAsType(source, R.id.pickerNum2, "field 'pickerNum2'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.textViewPark, "method 'park'");
    viewTextViewPark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.park();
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
    ParkingStoreNumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTitle = null;
    target.pickerLevel = null;
    target.pickerLetter = null;
    target.pickerNum1 = null;
    target.pickerNum2 = null;

    // Removing the listeners releases their captured reference to the fragment; the stored views
    // are then dropped as well.
    viewTextViewPark.setOnClickListener(null);
    viewTextViewPark = null;
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
  }
}
