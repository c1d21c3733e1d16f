package com.allator.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

/**
 * Binds four view fields and five click handlers. unbind() clears all of them.
 */
public class SendRegCodeFragment_ViewBinding implements Unbinder {
  private SendRegCodeFragment target;

  private View view7f0a00bc;

  private View view7f0a00a3;

  private View view7f0a03e5;

  private View view7f0a009a;

  private View view7f0a01c8;

  public SendRegCodeFragment_ViewBinding(final SendRegCodeFragment target, View source) {
    this.target = target;

    View view;
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    // cbConfirmEula is both a bound field and a click target, so one required lookup serves both.
    view = Utils.findRequiredView(source, R.id.cbConfirmEula, "field 'cbConfirmEula' and method 'onClickEula'");
    target.cbConfirmEula = view;
    view7f0a00bc = view;
    // Debouncing drops a repeated tap that arrives before the first is handled, so the box does
    // not toggle twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEula();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewEula, "field 'textViewEula' and method 'onClickTextEula'");
    // castView throws if the view found for textViewEula is not a TextView.
    target.textViewEula = Utils.castView(view, R.id.textViewEula, "field 'textViewEula'", TextView.class);
    view7f0a03e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextEula();
      }
    });
    target.textViewInputCode = Utils.findRequiredViewAsType(source, R.id.textViewInputCode, "field 'textViewInputCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonResendSms, "method 'resendSms'");
    view7f0a00a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonEnter, "method 'enter'");
    view7f0a009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'back'");
    view7f0a01c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SendRegCodeFragment target = this.target;
    // A second unbind() throws. The target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextPassword = null;
    target.cbConfirmEula = null;
    target.textViewEula = null;
    target.textViewInputCode = null;

    // Each stored view loses its listener so later clicks no longer reach the fragment.
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a03e5.setOnClickListener(null);
    view7f0a03e5 = null;
    view7f0a00a3.setOnClickListener(null);
    view7f0a00a3 = null;
    view7f0a009a.setOnClickListener(null);
    view7f0a009a = null;
    view7f0a01c8.setOnClickListener(null);
    view7f0a01c8 = null;
  }
}
