/*
 * Wires ParkingPayFragment's layout to the fragment with ButterKnife helpers. The constructor
 * looks up five display views and stores them in the target's fields. It then attaches debouncing
 * click listeners that forward taps on the two pay buttons and the back image to payMoney,
 * payBalls and back. The clickable views are kept in fields so unbind can detach their listeners
 * later. unbind must run exactly once, after which the fragment's view fields are null and the
 * binding holds no references.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class ParkingPayFragment_ViewBinding implements Unbinder {
  private ParkingPayFragment target;

  private View viewTextViewPayMoney;

  private View viewTextViewPayBalls;

  private View viewImageViewBack;

  @UiThread
  public ParkingPayFragment_ViewBinding(final ParkingPayFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type; the quoted
    // text only names the field in that error message.
    target.imageViewTitle = Utils.findRequiredViewAsType(source, R.id.imageViewTitle, "field 'imageViewTitle'", ImageView.class);
    target.textViewSum = Utils.findRequiredViewAsType(source, R.id.textViewSum, "field 'textViewSum'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewTime, "field 'textViewTime'", TextView.class);
    target.textViewMark = Utils.findRequiredViewAsType(source, R.id.textViewMark, "field 'textViewMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewPayMoney, "method 'payMoney'");
    viewTextViewPayMoney = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so a rapid double tap triggers a single payment call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewPayBalls, "method 'payBalls'");
    viewTextViewPayBalls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payBalls();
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
    ParkingPayFragment target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTitle = null;
    target.textViewSum = null;
    target.textViewDate = null;
    target.textViewTime = null;
    target.textViewMark = null;

    viewTextViewPayMoney.setOnClickListener(null);
    viewTextViewPayMoney = null;
    viewTextViewPayBalls.setOnClickListener(null);
    viewTextViewPayBalls = null;
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
  }
}
