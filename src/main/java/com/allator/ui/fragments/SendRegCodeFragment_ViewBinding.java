/*
 * ButterKnife binding for SendRegCodeFragment. It fills the fragment's four view fields from the
 * inflated layout and attaches debouncing click listeners that call onClickEula, onClickTextEula,
 * resendSms, enter and back. Each clickable view is also kept in a field of this class so unbind
 * can remove its listener. unbind nulls the fragment's fields and those views, and it throws if
 * the bindings were already cleared.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class SendRegCodeFragment_ViewBinding implements Unbinder {
  private SendRegCodeFragment target;

  private View viewCbConfirmEula;

  private View viewButtonResendSms;

  private View viewTextViewEula;

  private View viewButtonEnter;

  private View viewImageViewBack;

  public SendRegCodeFragment_ViewBinding(final SendRegCodeFragment target, View source) {
    this.target = target;

    View view;
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    // cbConfirmEula is both a bound field and a click target, so one lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.cbConfirmEula, "field 'cbConfirmEula' and method 'onClickEula'");
    target.cbConfirmEula = view;
    viewCbConfirmEula = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEula();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewEula, "field 'textViewEula' and method 'onClickTextEula'");
    // castView checks that the found view is a TextView and fails with the given description
    // otherwise.
    target.textViewEula = Utils.castView(view, R.id.textViewEula, "field 'textViewEula'", TextView.class);
    viewTextViewEula = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextEula();
      }
    });
    target.textViewInputCode = Utils.findRequiredViewAsType(source, R.id.textViewInputCode, "field 'textViewInputCode'", TextView.class);
    // Views bound only for clicks are not stored on the fragment; only this binding keeps them,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.buttonResendSms, "method 'resendSms'");
    viewButtonResendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonEnter, "method 'enter'");
    viewButtonEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter();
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
    SendRegCodeFragment target = this.target;
    // target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextPassword = null;
    target.cbConfirmEula = null;
    target.textViewEula = null;
    target.textViewInputCode = null;

    // Removing each listener stops the retained views from calling into the fragment after unbind.
    viewCbConfirmEula.setOnClickListener(null);
    viewCbConfirmEula = null;
    viewTextViewEula.setOnClickListener(null);
    viewTextViewEula = null;
    viewButtonResendSms.setOnClickListener(null);
    viewButtonResendSms = null;
    viewButtonEnter.setOnClickListener(null);
    viewButtonEnter = null;
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
  }
}
