/*
 * ButterKnife binding for SettingsFragment. The constructor copies the three switches from the
 * inflated layout into the fragment's fields and makes the back image call onBack through a
 * debouncing listener. unbind nulls those fields, detaches the listener, and throws if the
 * bindings were already cleared.
 */
package com.allator.ui.fragments;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View viewImageViewBack;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.switchPush = Utils.findRequiredViewAsType(source, R.id.switchPush, "field 'switchPush'", SwitchCompat.class);
    // The field switchSms binds the id switchSMS, where the layout must hold a SwitchCompat or
    // binding fails.
    target.switchSms = Utils.findRequiredViewAsType(source, R.id.switchSMS, "field 'switchSms'", SwitchCompat.class);
    target.switchEmail = Utils.findRequiredViewAsType(source, R.id.switchEmail, "field 'switchEmail'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onBack'");
    viewImageViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchPush = null;
    target.switchSms = null;
    target.switchEmail = null;

    // Detaching the listener stops a tap on the retained view from reaching the fragment after
    // unbind.
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
  }
}
