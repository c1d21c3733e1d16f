/*
 * Connects ParkingFragment to its inflated layout. It fills the image and WebView fields and
 * attaches debounced click listeners to three views that call remember, pay and back. unbind
 * reverses this and may run only once.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class ParkingFragment_ViewBinding implements Unbinder {
  private ParkingFragment target;

  /**
   * These references are kept only so unbind can detach the listeners later.
   */
  private View viewTextViewParkRemember;

  private View viewTextViewParkPay;

  private View viewImageViewBack;

  public ParkingFragment_ViewBinding(final ParkingFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming the quoted field if the id is absent from the
    // layout or has a different view type.
    target.imageViewTitle = Utils.findRequiredViewAsType(source, R.id.imageViewTitle, "field 'imageViewTitle'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.textViewParkRemember, "method 'remember'");
    viewTextViewParkRemember = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled, so a quick double tap navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remember();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewParkPay, "method 'pay'");
    viewTextViewParkPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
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
  public void unbind() {
    ParkingFragment target = this.target;
    // A null target marks the binding as already cleared, which makes repeated unbinding an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTitle = null;
    target.webView = null;

    // Detaching the listeners stops the kept views from calling back into a fragment whose view is
    // gone.
    viewTextViewParkRemember.setOnClickListener(null);
    viewTextViewParkRemember = null;
    viewTextViewParkPay.setOnClickListener(null);
    viewTextViewParkPay = null;
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
  }
}
